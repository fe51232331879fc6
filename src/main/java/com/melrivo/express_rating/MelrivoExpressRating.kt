package com.melrivo.express_rating

/** The rating module of the express SDK, one per process; its screens come with the rating work. */
class MelrivoExpressRating
