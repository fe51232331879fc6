/*
 * Declares injectSelectAddressActivity, which Hilt_SelectAddressActivity calls on its component to
 * inject the activity.
 */
package com.melrivo.express_address.ui;

public interface SelectAddressActivity_GeneratedInjector {

    void injectSelectAddressActivity(SelectAddressActivity selectAddressActivity);

}
