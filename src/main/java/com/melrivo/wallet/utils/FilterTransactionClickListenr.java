package com.melrivo.wallet.utils;

/**
 * Told the index ("0" all, "1".."4" topup, charge, received, sent) of the filter tapped.
 */
public interface FilterTransactionClickListenr {
    void onItemClick(String transactionfilter);
}
