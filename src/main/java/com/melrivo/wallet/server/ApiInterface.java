/*
 * Declares the Retrofit endpoints of the wallet server: balances, activities, purchased and
 * available offers, account lookup, country settings and voucher top-up.
 * Api.getRetrofitClient().create(ApiInterface.class) turns the interface into a client. Each
 * method only builds a Call, which sends nothing until enqueue or execute is called on it. Every
 * path begins with a slash, so Retrofit resolves it against the host of the base URL instead of
 * appending it to any base path.
 */
package com.melrivo.wallet.server;

import com.melrivo.wallet.entities.Account;
import com.melrivo.wallet.entities.Activities;
import com.melrivo.wallet.entities.Balance;
import com.melrivo.wallet.entities.Country;
import com.melrivo.wallet.entities.Curency;
import com.melrivo.wallet.entities.DetailForfait;
import com.melrivo.wallet.entities.OffersR;
import com.melrivo.wallet.entities.RecieverPhone;
import com.melrivo.wallet.entities.ResponseByOffer;
import com.melrivo.wallet.entities.Settings;
import com.melrivo.wallet.entities.TransactionReciever;
import com.melrivo.wallet.entities.Voucher;
import com.melrivo.wallet.entities.VoucherParam;
import com.melrivo.wallet.entities.locations;
import com.melrivo.wallet.entities.tokenDevice;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiInterface {
    @Headers("Content-Type: application/json")
    @POST("/public/api/v1/wallet/v2/balances/ext/account")
    Call<List<Balance>> getBalanceUse(@Body tokenDevice Tokendevice);

    @Headers("Content-Type: application/json")
    @POST("/public/api/v1/wallet/v2/balances/ext/current")
    Call<Balance> getBalanceUserByCountry(@Body tokenDevice Tokendevice);

    @POST("/public/api/v1/wallet/v2/activities/ext/all")
    Call<Activities> GetAccountTransactions(@Body Country countryCode);

    @POST("/public/api/v1/wallet/v2/balances/ext/transfer")
    Call<TransactionReciever> TransfertAmount(@Body RecieverPhone reciever);

    /**
     * A PUT with no request body. The reply comes back as a raw ResponseBody, so no converter is
     * needed to read it.
     */
    @PUT("/public/api/v1/wallet/v2/activities/ext/all/read")
    Call<ResponseBody> ReadAllTransactions();

    @POST("/public/api/v1/wallet/v2/offers/ext/purchased")
    Call<List<DetailForfait>> GetAllActiveOffers(@Body Country countryCode);

    @POST("/public/api/v1/wallet/v2/offers/ext/list")
    Call<List<OffersR>> GetAllOffers(@Body locations offersLis);

    /**
     * Uses the same path as getBalanceUse but sends no body, and the reply is decoded as a list of
     * Curency items instead of Balance items.
     */
    @POST("/public/api/v1/wallet/v2/balances/ext/account")
    Call<List<Curency>> getAllBalance();

    @Headers("Content-Type: application/json")
    @POST("/public/api/v1/wallet/v2/offers/ext/buy")
    Call<ResponseByOffer> SetOffers(@Body locations offersList);

    @POST("/public/api/v1/wallet/v2/accounts/ext/by/phone")
    Call<Account> getAccount();

    /**
     * The countryCode argument replaces {Country} in the path, URL-encoded by Retrofit, instead of
     * travelling in a request body.
     */
    @POST("/public/api/v1/wallet/v2/settings/ext/country/{Country}")
    Call<Settings> GetSettings(@Path("Country") String countryCode);

    @Headers("Content-Type: application/json")
    @POST("/public/api/v1/wallet/v2/balances/ext/topup")
    Call<Voucher> ChargingCode(@Body VoucherParam voucherparam);
}
