package com.melrivo.home.domain.model

/** Where a banner leads; handed as it is to the banner's click callback. */
class Action
