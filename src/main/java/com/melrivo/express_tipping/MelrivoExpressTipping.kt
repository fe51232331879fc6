package com.melrivo.express_tipping

import retrofit2.Retrofit

/** The tipping module of the express SDK, one per process; it talks to the tipping API through retrofit. */
class MelrivoExpressTipping(val retrofit: Retrofit)
