/*
 * Declares MelrivoModules, an empty class with no members or state.
 */
package com.melrivo.express.darkstore.di

class MelrivoModules
