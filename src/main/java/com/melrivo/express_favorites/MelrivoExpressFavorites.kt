package com.melrivo.express_favorites

/** The favorites module of the express SDK, one per process; its screens come with the favorites work. */
class MelrivoExpressFavorites
