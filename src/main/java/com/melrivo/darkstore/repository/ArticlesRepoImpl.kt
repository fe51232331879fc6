package com.melrivo.darkstore.repository

import com.melrivo.darkstore.database.dao.ProductDao

/** The host's handle on the dark store's local cart rows (the articles it was told about). */
class ArticlesRepoImpl(val productDao: ProductDao)
