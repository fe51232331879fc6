/*
 * Declares an empty final class with no fields or methods.
 */
package com.melrivo.wallet.entities;

@SuppressWarnings("ALL")
public final class tokenDevice {


}
