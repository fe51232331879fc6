package com.melrivo.express_common.ui.common

/** Whether the dark store shows its home page (the dark store tells it through closeStore). */
var isDarkStoreOnHomePage: Boolean = false
