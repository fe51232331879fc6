package com.melrivo.auth.domain.model

/**
 * Names the two ends of a selection, start or end.
 */
enum class Selection { START, END }
