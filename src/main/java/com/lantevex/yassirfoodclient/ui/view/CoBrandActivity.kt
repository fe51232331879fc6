/*
 * Hosts a single screen whose whole content comes from the activity_co_brand layout, with no
 * further setup or state.
 */
package com.lantevex.yassirfoodclient.ui.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.lantevex.yassirfoodclient.R

class CoBrandActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_co_brand)
    }
}
