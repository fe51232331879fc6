/*
 * Declares an empty class with no members or behaviour.
 */
package com.melrivo.express_account.di

class MelrivoModules {
}
