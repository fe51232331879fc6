package com.melrivo.wallet.server;

import com.melrivo.wallet.MelrivoWallet;

import retrofit2.Retrofit;

public final class Api {

    /**
     * Throws until MelrivoWallet.INSTANCE is set; otherwise returns that instance's shared
     * Retrofit.
     */
    public static Retrofit getRetrofitClient(){
        MelrivoWallet wallet = MelrivoWallet.INSTANCE;
        if (wallet == null)
            throw new RuntimeException("MelrivoModule isn't initialized yet.");
        return wallet.getRetrofit();
    }
}
