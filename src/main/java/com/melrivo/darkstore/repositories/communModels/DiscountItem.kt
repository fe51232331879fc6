package com.melrivo.darkstore.repositories.communModels

/** A cart row's discount as the server gave it (stored as JSON); nothing here reads its fields. */
class DiscountItem
