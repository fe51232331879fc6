package com.melrivo.express_common.service

import javax.inject.Inject
import javax.inject.Singleton

/** The express service's state for the user (the service-availability reply); its members come with their callers. */
@Singleton
class ExpressServiceRepository @Inject constructor()
