/*
 * Handles the reply to a dark-store categories request. A reply is used only when its "status" is
 * "1"; then Gson turns its "categories" array into DarkStoreCategory objects, which are stored on
 * the fragment and shown in its list. A failed request changes nothing.
 */
package b.w.b.x.d.n.a

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.food.client.network.ApiRequest
import app.food.client.ui.adapter.DarkStoreCategoryAdapter
import app.food.client.ui.model.DarkStoreCategory
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lantevex.yassirfoodclient.R
import com.lantevex.yassirfoodclient.ui.view.darkStore.categoryList.DarkStoreCategoriesFragment
import org.json.JSONException
import org.json.JSONObject

/** Reads the dark store's categories (status "1", array "categories") into the fragment's list. */
class ApiResponseListener(private val fragment: DarkStoreCategoriesFragment) : ApiRequest.ApiCallback {
    override fun onSuccess(response: String) {
        // A reply can arrive after the fragment has left its activity, and touching its views then
        // would fail, so such a reply is ignored.
        if (!fragment.isAdded) return
        try {
            val reply = JSONObject(response)
            if (reply.optString("status") != "1") return
            // The array is written back to text so Gson can read it, and the TypeToken keeps the
            // element type ArrayList<DarkStoreCategory>.
            val categories: ArrayList<DarkStoreCategory> = Gson().fromJson(
                reply.getJSONArray("categories").toString(),
                object : TypeToken<ArrayList<DarkStoreCategory>>() {}.type
            )
            fragment.categories = categories
            fragment.rootView.findViewById<RecyclerView>(R.id.dark_store_categories_list)!!.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = DarkStoreCategoryAdapter(categories, fragment)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onError() {
    }
}
