/*
 * Carries a single public, mutable name string, null until assigned.
 */
package com.melrivo.wallet.entities;

@SuppressWarnings("ALL")
public final class TransactionFilter {

    public String name;


}
