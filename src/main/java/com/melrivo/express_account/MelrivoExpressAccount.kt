package com.melrivo.express_account

/** The account module of the express SDK, one per process; its screens come with the account work. */
class MelrivoExpressAccount
