package com.melrivo.android.chat.data.model.login

 /**
  * Reports the outcome of a login through onSuccess or onFailure.
  */
 interface LoginListener {
    /**
     * Called when the login was successful.
     */
    fun onSuccess()

    /**
     * Called when the login was unsuccessful
     *
     * @param[ex] contains information about the cause of the failure
     */
    fun onFailure(ex: Exception)
}
