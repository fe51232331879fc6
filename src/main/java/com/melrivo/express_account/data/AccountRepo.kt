package com.melrivo.express_account.data

import com.melrivo.express_account.data.source.remote.Api
import com.melrivo.express_account.data.source.remote.model.request.GetCountryInfoRequest
import com.melrivo.express_account.domain.entity.CountryInfoModel
import com.melrivo.express_common.data.Resource
import com.melrivo.express_common.interactor.MelrivoExpressAccountInteractor
import kotlinx.coroutines.CancellationException

/** The signed-in user's account on the express server. */
class AccountRepo internal constructor(
    private val api: Api,
    private val account: MelrivoExpressAccountInteractor,
) {
    /** How the express service of the user's country is reached. */
    suspend fun getCountryInfo(): Resource<CountryInfoModel> = try {
        val reply = api.getCountryInfo(GetCountryInfoRequest(account.getUserProfile().countryCode))
        if (reply.status != "1") Resource.Fail(reply.status)
        else Resource.Success(
            CountryInfoModel(
                email = reply.email.orEmpty(),
                phone = reply.phone.orEmpty(),
                address = reply.address.orEmpty(),
                facebookUrl = reply.facebookUrl.orEmpty(),
                instagramUrl = reply.instagramUrl.orEmpty(),
                twitterUrl = reply.twitterUrl.orEmpty(),
            )
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Resource.Error(e)
    }
}
