/*
 * Opens the market list screen by handing the intent's title to a new HomeFragment placed in
 * market_list_frame, together with the shared DiscountState section list when a section action was
 * clicked.
 */
package com.lantevex.yassirfoodclient.ui.view

import android.os.Bundle
import app.food.client.base.BaseActivity2
import app.food.client.offers.DiscountState
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.fragment.HomeFragment

class MarketListActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_market_list)

        val fragment = HomeFragment()
        val bundle = Bundle()
        bundle.putString("title", intent.getStringExtra("title"))
        // The section list is attached only when the caller set section_action_click; otherwise
        // HomeFragment gets just the title, which may be null.
        if (intent.getBooleanExtra("section_action_click", false)) {
            bundle.putBoolean("section_action_click", true)
            bundle.putParcelableArrayList("section_list",
                DiscountState.sectionList
            )
        }
        // HomeFragment has a public field named arguments, which the property syntax would set.
        fragment.setArguments(bundle)
        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.market_list_frame, fragment)
            commit()
        }

    }
}
