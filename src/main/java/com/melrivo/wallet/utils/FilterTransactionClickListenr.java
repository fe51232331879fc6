package com.melrivo.wallet.utils;

/**
 * Declares no methods, so implementing it adds no callback contract.
 */
public interface FilterTransactionClickListenr {
}
