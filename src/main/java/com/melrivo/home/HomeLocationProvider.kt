package com.melrivo.home

/** Where the home module gets the user's location from; the host supplies it. */
interface HomeLocationProvider
