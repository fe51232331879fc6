/*
 * Declares UtilsModule as an empty class with no members.
 */
package com.melrivo.express_store_details.di

class UtilsModule
