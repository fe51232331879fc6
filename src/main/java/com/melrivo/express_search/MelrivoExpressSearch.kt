package com.melrivo.express_search

/** The search module of the express SDK, one per process; its screens come with the search work. */
class MelrivoExpressSearch
