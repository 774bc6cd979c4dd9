/*
 * Shows the premium country list, taken from a JSON array cached in shared preferences under
 * "premium_country_list", with favorite flags merged in from ObjectBox, and handles search,
 * favoriting and server selection. getPremiumServerList parses the JSON into MainList entries,
 * refills mainServerList and filterList in place, sets each sub-entry's isLike from the stored
 * favorite rows, and returns the entries as Items for PremiumAdapter. onActivityCreated loads at
 * once when the cache is filled; otherwise it shows a shimmer, calls the SDK, and loads again
 * after a delay. Adapter clicks come back through PremiumCountryClickListener: a selection is sent
 * to a sales, login or verification screen, or returned as the activity result, and a like toggles
 * a favorite row.
 */
package com.zenrinia.vpn.newdesign.kp.country.premium_server

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.bus.RxBus
import com.zenrinia.vpn.bus.RxEvent
import com.zenrinia.vpn.databinding.FragmentPremiumCountryBinding
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.login.LoginActivity
import com.zenrinia.vpn.login.VerificationActivity
import com.zenrinia.vpn.newdesign.kp.country.Items
import com.zenrinia.vpn.newdesign.kp.country.MainList
import com.zenrinia.vpn.newdesign.kp.country.SubList
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.utils.NetworkProvider
import com.google.gson.Gson
import com.vpnwholesaler.vpnsdk.VPNSDK
import io.objectbox.Box
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The fragment passes itself to each PremiumAdapter it builds as the click listener, so
 * onPremiumCountryClicked and onLikeClicked below receive the adapter's callbacks.
 */
class PremiumCountryFragment : Fragment(), PremiumCountryClickListener {
    private var adapter: PremiumAdapter? = null
    /**
     * Every adapter built here gets this same ArrayList instance, and getPremiumServerList clears
     * and refills it rather than replacing it.
     */
    private var mainServerList: ArrayList<MainList> = ArrayList()

    /**
     * The source that search matches against; after each load it holds the same entries as
     * mainServerList.
     */
    private var filterList: ArrayList<MainList> = ArrayList()
    private var busEventPremiumServer: Disposable? = null
    private lateinit var binding: FragmentPremiumCountryBinding
    /**
     * Assigned only after the first load, which runs either in the Main coroutine or 3000 ms
     * later, so reads made before then would throw; the event handler below guards with
     * isInitialized.
     */
    private lateinit var premiumServerList: ArrayList<Items>

    private var linearLayoutManager: LinearLayoutManager? = null
    var gson: Gson = Gson()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        MainApplication.sharedPref.setBooleanDetail("PREFS_IS_ENABLE_PREMIUM_SERVER", true)
        binding = FragmentPremiumCountryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val premiumCountryJson = MainApplication.sharedPref.getStringDetail("premium_country_list")
        if (premiumCountryJson.isNotEmpty()) {
            // The coroutine runs on the main thread, so the adapter setup in setUpList touches
            // views on the right thread.
            GlobalScope.launch(Dispatchers.Main) {
                premiumServerList = getPremiumServerList()
                setUpList()
            }
        } else {
            // With no cached list, the shimmer covers the empty RecyclerView, the SDK is called,
            // and the cache is read again 3000 ms later; if it is still empty then,
            // getPremiumServerList returns an empty list and the adapter is built with zero items.
            binding.shimmerFrameLayout.visibility = View.VISIBLE
            binding.rvCountryList.visibility = View.INVISIBLE
            VPNSDK.CmdProc(24, null, true)
            Handler(Looper.getMainLooper()).postDelayed({
                premiumServerList = getPremiumServerList()
                setUpList()
            }, 3000)

        }

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Non-empty text is trimmed before filtering; text of only spaces trims to empty,
                // and filter then falls back to resetList as well.
                if (binding.edtSearch.text!!.isNotEmpty()) {
                    filter(binding.edtSearch.text.toString().trim())
                } else {
                    resetList()
                }
            }
        })
        // Each UpdatePremiumServer event rebuilds the list and a new adapter; unlike setUpList, it
        // leaves the shimmer and the scroll sequence untouched.
        busEventPremiumServer = RxBus.listen(RxEvent.UpdatePremiumServer::class.java)
            .subscribe {
                // The old list object is cleared before the new one is assigned, so an adapter
                // still holding the old object sees it empty.
                if (this::premiumServerList.isInitialized) premiumServerList.clear()
                premiumServerList = getPremiumServerList()
                linearLayoutManager = LinearLayoutManager(activity)
                binding.rvCountryList.layoutManager = linearLayoutManager
                adapter =
                    PremiumAdapter(
                        activity!!.baseContext,
                        premiumServerList,
                        mainServerList,
                        this
                    )
                binding.rvCountryList.adapter = adapter
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the RxBus subscription so later UpdatePremiumServer events no longer rebuild
        // this fragment's list.
        busEventPremiumServer?.dispose()
    }

    /**
     * Hides the shimmer, shows the list and passes the full item count, which setPremiumAdapter
     * uses as its first scroll target.
     */
    private fun setUpList() {
        binding.shimmerFrameLayout.visibility = View.GONE
        binding.rvCountryList.visibility = View.VISIBLE
        setPremiumAdapter(premiumServerList, premiumServerList.size)
    }

    /**
     * Builds a fresh layout manager and adapter, then runs one of four scroll sequences chosen by
     * "PREFS_IS_SHOW_BASIC_SERVER" and "is_premium_country_selected". The try covers only the
     * immediate steps: exceptions thrown later inside the posted lambdas are not caught here.
     */
    private fun setPremiumAdapter(premiumList: ArrayList<Items>, total: Int) {
        try {
            linearLayoutManager = LinearLayoutManager(activity)
            binding.rvCountryList.layoutManager = linearLayoutManager
            adapter =
                PremiumAdapter(
                    requireContext(),
                    premiumList,
                    mainServerList,
                    this
                )
            binding.rvCountryList.adapter = adapter

            binding.rvCountryList.setHasFixedSize(true)
            binding.rvCountryList.setItemViewCacheSize(50)
            binding.rvCountryList.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
            binding.rvCountryList.isNestedScrollingEnabled = false

            // When this flag is false, the shimmer hides the list while it jumps around; when it
            // is true, the scrolling happens in view.
            if (!MainApplication.sharedPref.getBooleanDetail("PREFS_IS_SHOW_BASIC_SERVER")) {
                if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    binding.shimmerFrameLayout.visibility = View.VISIBLE
                    binding.rvCountryList.visibility = View.GONE
                    // Scrolls toward position total (one past the last index), back to 0 after 300
                    // ms, and reveals the list 500 ms later, about 800 ms in all.
                    binding.rvCountryList.smoothScrollToPosition(total)
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.rvCountryList.smoothScrollToPosition(0)
                        Handler(Looper.getMainLooper()).postDelayed({
                            binding.shimmerFrameLayout.visibility = View.GONE
                            binding.rvCountryList.visibility = View.VISIBLE
                        }, 500)
                    }, 300)

                } else {
                    binding.shimmerFrameLayout.visibility = View.VISIBLE
                    binding.rvCountryList.visibility = View.GONE
                    binding.rvCountryList.smoothScrollToPosition(total)
                    // pos starts at 0, so when no stored country matches the saved flag the list
                    // stays at the top.
                    var pos = 0

                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.rvCountryList.smoothScrollToPosition(0)
                        Handler(Looper.getMainLooper()).postDelayed({
                            // This runs 900 ms after setup (300 + 600), after the scroll back to
                            // 0.
                            val country =
                                MainApplication.sharedPref.getStringDetail("premium_server_country_flag")
                            val premiumCountryJson = MainApplication.sharedPref.getStringDetail("premium_country_list")
                            MainApplication.sharedPref.setStringDetail("premium_country_list", premiumCountryJson)
                            // Position of the selected country in the stored list
                            var index = 0
                            // pos ends as the index of the last entry whose country equals the
                            // saved flag; for stored countries [A, B, A] and flag A, pos is 2.
                            gson.fromJson(premiumCountryJson, Array<MainList>::class.java).asList()
                                .also { permList ->
                                    permList.forEach {
                                        if (it.country == country) {
                                            pos = index
                                        }
                                        index += 1
                                    }
                                }
                            if (pos >= 0) {
                                // scrollToPosition jumps without animation while the shimmer still
                                // covers the list, so the user sees only the final position.
                                binding.rvCountryList.layoutManager?.scrollToPosition(pos)
                            }
                            binding.shimmerFrameLayout.visibility = View.GONE
                            binding.rvCountryList.visibility = View.VISIBLE
                        }, 600)
                    }, 300)
                }
            } else {
                // No country was selected before: the list animates toward the end and back to the
                // top in view.
                if (!MainApplication.sharedPref.getBooleanDetail("is_premium_country_selected")) {
                    binding.rvCountryList.smoothScrollToPosition(total)
                    Handler(Looper.getMainLooper()).postDelayed({
                        binding.rvCountryList.smoothScrollToPosition(0)
                    }, 300)


                } else {
                    // The index lookup runs at once, and the animated scroll to it starts 700 ms
                    // later; this branch does not scroll to total first.
                    var pos = 0
                    val country =
                        MainApplication.sharedPref.getStringDetail("premium_server_country_flag")
                    val premiumCountryJson = MainApplication.sharedPref.getStringDetail("premium_country_list")
                    var index = 0
                    gson.fromJson(premiumCountryJson, Array<MainList>::class.java).asList()
                        .also { permList ->
                            permList.forEach {
                                if (it.country == country) {
                                    pos = index
                                }
                                index += 1
                            }
                        }
                    Handler(Looper.getMainLooper()).postDelayed({
                        if (pos >= 0) {
                            binding.rvCountryList.smoothScrollToPosition(pos)
                        }
                    }, 700)

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Checks run in order: network, subscription, premium user, login, verification. Each screen
     * opened on the way gets the clicked SubList as JSON under "premium_server_data" plus the
     * "is_from_list" and "is_from_premium_list" flags. Only a subscribed, premium, logged-in and
     * verified user reaches the final branch, which returns the server to the calling activity.
     */
    override fun onPremiumCountryClicked(childItem: SubList) {
        if (!NetworkProvider.isNetworkEnabled(requireActivity())) {
            Toast.makeText(
                requireActivity(), resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            val gson =
                gson.toJson(childItem)
            val intent =
                Intent(requireActivity(), NewSalePageActivity::class.java)
            intent.putExtra("is_from_list", true)
            intent.putExtra("is_from_premium_list", true)
            intent.putExtra("premium_server_data", gson)
            startActivity(intent)
        } else {
            if (!MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {

                val gson =
                    gson.toJson(childItem)
                val intent =
                    Intent(requireActivity(), NewSalePageActivity::class.java)
                intent.putExtra("is_from_list", true)
                intent.putExtra("is_from_premium_list", true)
                intent.putExtra("premium_server_data", gson)
                startActivity(intent)
            } else {

                if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") &&
                    !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN")
                ) {
                    val gson =
                        gson.toJson(childItem)
                    val intent =
                        Intent(requireActivity(), LoginActivity::class.java)
                    intent.putExtra("is_from_list", true)
                    intent.putExtra("is_from_premium_list", true)
                    intent.putExtra("premium_server_data", gson)
                    startActivity(intent)
                } else if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") &&
                    MainApplication.sharedPref.getBooleanDetail("PREFS_IS_APP_LOGIN") &&
                    !MainApplication.sharedPref.getBooleanDetail("PREFS_IS_VERIFY_USER")
                ) {
                    val gson =
                        gson.toJson(childItem)
                    val intent =
                        Intent(requireActivity(), VerificationActivity::class.java)
                    intent.putExtra("is_from_list", true)
                    intent.putExtra("is_from_premium_list", true)
                    intent.putExtra("premium_server_data", gson)
                    startActivity(intent)
                } else {
                    // When a premium server is connected and its stored name equals the clicked
                    // name, the activity is finished here; execution still continues to the steps
                    // below.
                    if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected") && MainApplication.sharedPref.getStringDetail(
                            "premium_server_country_name"
                        ) == childItem.name
                    ) {
                        requireActivity().finish()
                    }
                    // Setting this flag makes the next setPremiumAdapter scroll to the stored
                    // country instead of the top.
                    MainApplication.sharedPref.setBooleanDetail(
                        "is_premium_country_selected",
                        true
                    )


                    val returnIntent = Intent()
                    val gson =
                        gson.toJson(childItem)
                    // The caller receives the server JSON under "selectedCountryResult",
                    // "is_premium_country" set to true, and RESULT_OK.
                    returnIntent.putExtra("selectedCountryResult", gson)
                    returnIntent.putExtra("is_premium_country", true)
                    requireActivity().setResult(Activity.RESULT_OK, returnIntent)
                    requireActivity().finish()

                }
            }
        }
    }

    /**
     * The !! operators throw if the clicked SubList has a null name or country.
     */
    override fun onLikeClicked(childItem: SubList) {
        val premiumServer =
            gson.toJson(childItem)
        updateDataInDB(
            childItem.name!!,
            premiumServer,
            childItem.country!!
        )
    }

    /**
     * Matches case-insensitively, by substring, on countryName over filterList using the default
     * locale; for example "ger" matches "Germany". An empty result shows tvNotFound and hides the
     * list.
     */
    private fun filter(text: String) {
        if (text.isEmpty()) {
            resetList()
            return
        }
        val filteredList =
            ArrayList<MainList>()
        for (item in filterList) {
            val search = item.countryName.lowercase(Locale.getDefault())
            val itemName = text.lowercase(Locale.getDefault())
            if (search.contains(itemName)) {
                filteredList.add(item)
            }
        }

        // Check if the filtered list is empty
        if (filteredList.isEmpty()) {
            // Display a message indicating there are no matching items
            binding.tvNotFound.visibility = View.VISIBLE
            binding.rvCountryList.visibility = View.GONE

        } else {
            binding.tvNotFound.visibility = View.GONE
            binding.rvCountryList.visibility = View.VISIBLE
            // Display the filtered list of items
            val data = ArrayList<Items>()
            // This compiles only because MainList is a subtype of Items, so the filtered country
            // entries go straight into the adapter's list.
            data.addAll(filteredList)

            // Without an adapter, one is built first, which also runs the scroll sequence in
            // setPremiumAdapter before the filtered data is set.
            if (adapter != null) {
                adapter!!.setPremiumList(data)
            } else {
                setPremiumAdapter(data, data.size)
                adapter!!.setPremiumList(data)

            }
        }
    }

    /**
     * Reloads from preferences and ObjectBox, so favorites toggled since the last load show their
     * current state.
     */
    fun resetList() {
        binding.tvNotFound.visibility = View.GONE
        binding.rvCountryList.visibility = View.VISIBLE
        premiumServerList = getPremiumServerList()
        if (adapter != null) {
            adapter!!.setPremiumList(premiumServerList)
            adapter!!.notifyDataSetChanged()
        } else {
            setPremiumAdapter(premiumServerList, premiumServerList.size)
        }

    }

    /**
     * Besides returning the items, this refills mainServerList and filterList as a side effect.
     * Empty JSON returns an empty list and leaves both lists as they were. For each sub-entry, a
     * favorite row with the same premiumServerName sets isLike from its isFavorite; since the
     * query returns only favorite rows, matches become true and other sub-entries keep their
     * parsed value.
     */
    private fun getPremiumServerList(): ArrayList<Items> {
        val gson = Gson()
        val itemList: ArrayList<Items> = ArrayList()
        val premiumCountryJson = MainApplication.sharedPref.getStringDetail("premium_country_list")
        if (premiumCountryJson.isNotEmpty()) {
            gson.fromJson(
                MainApplication.sharedPref.getStringDetail(
                    "premium_country_list"
                ), Array<MainList>::class.java
            ).asList().also { list ->
                mainServerList.clear()
                filterList.clear()
                mainServerList.addAll(list)
                filterList.addAll(list)

                val favList = getFavoriteServerList()
                for (mainList in list) {
                    for (subList in mainList.subList) {
                        for (db in favList) {
                            if (subList.name == db.premiumServerName) {
                                subList.isLike = db.isFavorite
                            }
                        }
                    }
                }
                itemList.addAll(list)
            }
        }
        return itemList
    }

    /**
     * Looks up the first premium row with this name: an existing row has isFavorite flipped and
     * its country updated, while a missing row is inserted as a favorite with the serialized
     * server and empty ids. So likes alternate: the first insert gives true, the next click false,
     * then true. Either path publishes UpdateFavoriteList.
     */
    private fun updateDataInDB(
        serverName: String,
        premiumServerData: String,
        country: String,
    ) {
        val box: Box<BasicServerDB> =
            ObjectBox.store.boxFor(BasicServerDB::class.java)
        val query = box.query(
            BasicServerDB_.premiumServerName.equal(serverName)
                .and(BasicServerDB_.isPremiumServer.equal(true))
        )
            .build()

        val basicServerDB = query.findFirst()
        // The query is closed right after use to release its native ObjectBox resources; the
        // fetched entity stays usable.
        query.close()
        if (basicServerDB != null) {
            // Only isFavorite and country change on an existing row; its stored premiumServerData
            // is kept from the insert.
            basicServerDB.isFavorite = !basicServerDB.isFavorite
            basicServerDB.country = country
            box.put(basicServerDB)
            RxBus.publish(RxEvent.UpdateFavoriteList(serverName))

        } else {
            box.put(
                BasicServerDB(
                    country_id = "",
                    country_code = "",
                    isActive = null,
                    premium = null,
                    server_id = "",
                    ovpn = "",
                    isFavorite = true,
                    premiumServerName = serverName,
                    isPremiumServer = true,
                    country = country,
                    premiumServerData = premiumServerData,
                )
            )
            RxBus.publish(RxEvent.UpdateFavoriteList(serverName))

        }
    }

    /**
     * Returns only rows that are both premium and favorite, sorted by premiumServerName;
     * getPremiumServerList uses them to set isLike.
     */
    private fun getFavoriteServerList(): List<BasicServerDB> {
        val query = ObjectBox.store
            .boxFor(BasicServerDB::class.java)
            .query(
                BasicServerDB_.isPremiumServer.equal(true)
                    .and(BasicServerDB_.isFavorite.equal(true))
            )
            .order(BasicServerDB_.premiumServerName)
            .build()
        val list = query.find()
        query.close()
        return list
    }


}
