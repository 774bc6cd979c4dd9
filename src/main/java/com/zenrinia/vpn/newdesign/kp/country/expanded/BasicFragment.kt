/*
 * Shows the free servers as an expandable list of countries, each holding its numbered servers,
 * and hands the user's pick back to the hosting activity as a result. On start it reads the server
 * table from ObjectBox and picks an optimal server and the last connected one. It then builds the
 * grouped list and its adapter on the main dispatcher. A tap on the optimal row or on a server row
 * writes selection flags to shared preferences, sets an OK result with a server id and finishes
 * the activity. Free users who tap a country other than the optimal one go to the sales page
 * instead. A search box filters the built list by country name, and a bus event rebuilds the list
 * from the database.
 */
package com.zenrinia.vpn.newdesign.kp.country.expanded

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication.Companion.sharedPref
import com.zenrinia.vpn.bus.RxBus
import com.zenrinia.vpn.bus.RxEvent
import com.zenrinia.vpn.databinding.FragmentBasicBinding
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.NetworkProvider

import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Implements BasicCountrySelectListener so the adapter can report server taps and favourite
 * toggles back to this fragment.
 */
class BasicFragment : Fragment(), BasicCountrySelectListener {

    private lateinit var binding: FragmentBasicBinding
    private lateinit var adapter: BasicExpandedAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var busEventBasicServer: Disposable
    /**
     * Country groups built by setUpServerList; resetList shows this full list again after a
     * search.
     */
    private val mainBasicServerList = ArrayList<BasicMainList>()
    /**
     * These stay "JP" when the database gives no server, and both are passed to the adapter when
     * it is created.
     */
    private var lastSelectedCountry = "JP"
    private var optimalServerCode = "JP"
    /**
     * Copy of the country groups that filter searches; it is cleared and refilled with
     * mainBasicServerList on each rebuild.
     */
    private val filterList = ArrayList<BasicMainList>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBasicBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With an empty server table none of the list, search or bus wiring below is set up, and
        // only a toast is shown.
        if (!isDataBaseEmpty()) {
            // Picked once here and reused by the optimal-row click below, so the server saved on
            // that click is the one whose country became optimalServerCode.
            val basicOptimalServerDB = basicOptimalServer
            if (basicOptimalServerDB != null) {
                optimalServerCode = basicOptimalServerDB.country_code!!
            } else {
                optimalServerCode = "JP"
            }
            // Either the server saved under connected_basic_server or, when no id is saved, a
            // fresh pick from basicOptimalServer, which may be a different random server than the
            // one above.
            val lastConnectedServer = lastConnectBasicServerData
            if (lastConnectedServer != null) {
                lastSelectedCountry = lastConnectedServer.country_code!!
            }

            // The optimal row shows as checked only when no premium country is selected and the
            // optimal row was the last choice.
            if (!sharedPref.getBooleanDetail("is_premium_country_selected")) {
                if (sharedPref.getBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK")) {
                    binding.imgSelectedCountryBasic.setImageResource(R.drawable.ic_radio_button_checked)
                } else {
                    binding.imgSelectedCountryBasic.setImageResource(R.drawable.ic_radio_button_unchecked)
                }
            } else {
                binding.imgSelectedCountryBasic.setImageResource(R.drawable.ic_radio_button_unchecked)
            }

            // Runs on the main dispatcher because both calls touch views; the adapter exists only
            // once this block has run, which is why resetList checks for it.
            GlobalScope.launch(Dispatchers.Main) {
                setOptimalServer()
                setUpServerList()
            }

            binding.llDefaultServer.setOnClickListener {
                hideKeyboard(binding.edtSearchServers)
                if (!NetworkProvider.isNetworkEnabled(requireActivity())) {
                    Toast.makeText(requireActivity(), resources.getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                } else {
                    sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", true)
                    sharedPref.setBooleanDetail("is_premium_country_selected", false)
                    // Saves the optimal server's id, or null if none was found, as the last
                    // connected server.
                    sharedPref.setStringDetail("connected_basic_server", if (basicOptimalServerDB != null) basicOptimalServerDB.server_id else null)

                    val intent = Intent()
                    // Sends an empty selectedCountryResult for the optimal row, while a server tap
                    // sends a server id.
                    intent.putExtra("selectedCountryResult", "")
                    intent.putExtra("is_premium_country", false)
                    requireActivity().setResult(RESULT_OK, intent)
                    requireActivity().finish()
                }
            }

            binding.edtSearchServers.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // An emptied box restores the whole list rather than filtering on an empty
                    // string.
                    if (binding.edtSearchServers.text!!.isNotEmpty()) {
                        filter(binding.edtSearchServers.text.toString().trim())
                    } else {
                        resetList()
                    }
                }
            })

            // Each UpdateBasicServer event clears both lists first so that setUpServerList does
            // not append duplicate groups, then builds a new adapter.
            busEventBasicServer = RxBus.listen(RxEvent.UpdateBasicServer::class.java).subscribe {
                mainBasicServerList.clear()
                filterList.clear()
                setUpServerList()
            }

        } else {
            Toast.makeText(requireContext(), "No server found please retry", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is made only when the database had servers, so it may never have been
        // assigned.
        if (this::busEventBasicServer.isInitialized && !busEventBasicServer.isDisposed) {
            busEventBasicServer.dispose()
        }
    }

    private fun setUpServerList() {
        // Only servers active at both levels, sorted by country name.
        val mainCountryList = basicServerList
        // groupBy keeps the order in which codes first appear, so the groups follow the country
        // sort.
        val groupedList = mainCountryList.groupBy { it.country_code }

        groupedList.forEach { _, value ->
            val subCountryList = ArrayList<BasicSubList>()
            if (value.isNotEmpty()) {
                try {
                    // Servers are numbered per country from 1 in query order: three servers of a
                    // country named Japan become Japan #1, Japan #2 and Japan #3.
                    var index = 1
                    for (item: BasicServerDB in value) {
                        subCountryList.add(BasicSubList(item.server_id!!, item.country + " #" + index++, item.country_code!!, item.country_id!!, item.isActive_child!!, item.ovpn!!, item.recommend_child!!, item.flag!!, item.isFavorite, false, item.ipAddress!!))
                    }
                    val listItem = BasicMainList(value[0].country_code!!, value[0].country!!, value[0].flag!!, subCountryList)
                    mainBasicServerList.add(listItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        //below code for server list
        val countryList = ArrayList<ItemsBasic>()
        countryList.addAll(mainBasicServerList)
        filterList.addAll(mainBasicServerList)
        setBasicExpandedAdapter(countryList)
    }


    private fun setBasicExpandedAdapter(itemList: ArrayList<ItemsBasic>) {
        // A new layout manager and adapter are made on every call, so a rebuild replaces the list
        // rather than updating it.
        linearLayoutManager = LinearLayoutManager(activity)
        binding.rvBasicList.setLayoutManager(linearLayoutManager)
        // The adapter gets the last selected and optimal country codes as they stand now; later
        // reassignments of these fields do not reach it.
        adapter = BasicExpandedAdapter(activity!!.baseContext, itemList, lastSelectedCountry, optimalServerCode, this@BasicFragment)
        binding.rvBasicList.setAdapter(adapter)
        binding.rvBasicList.setHasFixedSize(true)
        binding.rvBasicList.setItemViewCacheSize(50)
        binding.rvBasicList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        binding.rvBasicList.setNestedScrollingEnabled(false)
    }


    private fun setOptimalServer() {
        val optimalServer = ObjectBox.store.boxFor(BasicServerDB::class.java).query(BasicServerDB_.recommend.equal(true)).build().findFirst()
        // Fills the optimal row with fixed labels, not with the chosen server's own name.
        binding.tvDefaultCountry.text = activity!!.getString(R.string.auto_selected)
        binding.tvDefaultServer.text = activity!!.getString(R.string.optimal_location)
        binding.tvFree.text = activity!!.getResources().getString(R.string.free_capital)
    }


    /**
     * Picks the server id to return: a recommended server is used as is, and any other tap is
     * swapped for a random recommended active server of the same country, falling back to the
     * tapped one.
     */
    override fun onBasicCountryClick(item: BasicSubList) {
        hideKeyboard(binding.edtSearchServers)
        val serverId = item.server_id
        var selectedServerId: String? = null
        if (item.recommend) {
            selectedServerId = item.server_id
        } else {
            // The !! throws if neither a recommended server of that country nor the tapped server
            // is found in the database.
            selectedServerId = getRecommendedServerFromCountryCode(item.country_code, serverId)?.server_id!!
        }

        // Every server may be chosen when the remote flag equals "0" or the user has a
        // subscription; otherwise only the optimal country can be connected.
        if (FireBaseConstant.FC_VALUE_MAKEAPPFREE == "0" || sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {

            if (sharedPref.getBooleanDetail("is_basic_server_connected")) {
                val lastConnectedServer = lastConnectBasicServerData
                if (lastConnectedServer?.server_id == item.server_id) {
                    requireActivity().finish()
                }
            }

            sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", false)
            sharedPref.setBooleanDetail("is_premium_country_selected", false)
            val intent = Intent()
            intent.putExtra("selectedCountryResult", selectedServerId)
            intent.putExtra("is_premium_country", false)
            requireActivity().setResult(RESULT_OK, intent)
            // The preference keeps the tapped server's id, while the result carries
            // selectedServerId, which may be a different server of the same country.
            sharedPref.setStringDetail("connected_basic_server", item.server_id)
            requireActivity().finish()

        } else {
            // The allowed country is the optimal one shown when the list opened. A tap in the
            // country already connected only closes the list; any other tap connects.
            if (item.country_code == optimalServerCode) {
                if (sharedPref.getBooleanDetail("is_basic_server_connected") && lastConnectBasicServerData?.country_code == item.country_code) {
                    requireActivity().finish()
                } else {
                    sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", false)
                    sharedPref.setBooleanDetail("is_premium_country_selected", false)
                    val intent = Intent()
                    intent.putExtra("selectedCountryResult", selectedServerId)
                    intent.putExtra("is_premium_country", false)
                    requireActivity().setResult(RESULT_OK, intent)
                    sharedPref.setStringDetail("connected_basic_server", item.server_id)
                    requireActivity().finish()
                }
            } else {
                // The tapped server goes to the sales page as its toString text under
                // basic_server_data.
                val serverObject = item.toString()
                val intent = Intent(requireActivity(), NewSalePageActivity::class.java)
                intent.putExtra("is_from_list", true)
                intent.putExtra("is_from_basic_list", true)
                intent.putExtra("basic_server_data", serverObject)
                startActivity(intent)
            }
        }
    }


    override fun onLikeClick(listObj: BasicSubList, serverName: String) {
        setServerLikeDislikeInDB(listObj.server_id, serverName)
    }

    /**
     * True when the box holds no BasicServerDB rows at all, whether active or not.
     */
    private fun isDataBaseEmpty(): Boolean {
        val query = ObjectBox.store.boxFor(BasicServerDB::class.java)
        return query.all.isEmpty()
    }

    private val basicServerList: List<BasicServerDB>
        get() {
            // The query is closed right after find, so each read of this property builds a fresh
            // query.
            val serverDB = ObjectBox.store.boxFor(BasicServerDB::class.java).query(BasicServerDB_.isActive.equal(true).and(BasicServerDB_.isActive_child.equal(true))).order(BasicServerDB_.country).build()
            val findServer = serverDB.find()
            serverDB.close()
            return findServer
        }


    /**
     * Picks the optimal server in steps: a random active recommended child, else any random active
     * child, else the first entry of basicServerList, else null. Each read can return a different
     * server.
     */
    private val basicOptimalServer: BasicServerDB?
        get() {
            val box = ObjectBox.store.boxFor(BasicServerDB::class.java)
            val recommendedQuery = box.query(BasicServerDB_.recommend_child.equal(true).and(BasicServerDB_.isActive_child.equal(true))).build()
            val list = recommendedQuery.find()
            recommendedQuery.close()
            if (list.isNotEmpty()) {
                return list.random()
            }

            val activeQuery = box.query(BasicServerDB_.isActive_child.equal(true)).build()
            val activeServers = activeQuery.find()
            activeQuery.close()
            if (activeServers.isNotEmpty()) {
                return activeServers.random()
            }

            val basicServerList = basicServerList
            return if (basicServerList.isNotEmpty()) {
                basicServerList[0]
            } else {
                null
            }
        }


    private val lastConnectBasicServerData: BasicServerDB?
        get() {
            // An empty string means no server id has been saved yet.
            val basicServerId: String = sharedPref.getStringDetail("connected_basic_server")
            if (basicServerId.isNotEmpty()) {
                return ObjectBox.store.boxFor(BasicServerDB::class.java).query(BasicServerDB_.server_id.equal(basicServerId)).build().findFirst()
            } else {
                return basicOptimalServer
            }
        }


    /**
     * Returns a random recommended active server of countryCode, or the server with
     * selectedServerId when the country has none, and null if that id is not found either.
     */
    private fun getRecommendedServerFromCountryCode(countryCode: String?, selectedServerId: String?): BasicServerDB? {
        val serverDB = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val query = serverDB.query(BasicServerDB_.country_code.equal(countryCode).and(BasicServerDB_.recommend_child.equal(true)).and(BasicServerDB_.isActive.equal(true))).build()
        val newServerList = query.find()
        query.close()
        return if (newServerList.isNotEmpty()) {
            newServerList.random()
        } else {
            serverDB.query(BasicServerDB_.server_id.equal(selectedServerId)).build().findFirst()
        }
    }


    /**
     * Flips the stored favourite flag, saves the display name, writes the row back and then
     * announces the change on the bus with the server id.
     */
    private fun setServerLikeDislikeInDB(serverId: String?, serverName: String?) {
        val serverDB = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val serverInfo = serverDB.query(BasicServerDB_.server_id.equal(serverId)).build().findFirst()
        if (serverInfo != null) {
            serverInfo.isFavorite = !serverInfo.isFavorite
        }
        serverInfo?.basicServerName = serverName
        serverDB.put(serverInfo)
        RxBus.publish(RxEvent.UpdateFavoriteList(serverId))
    }


    /**
     * Matches country names case-insensitively as substrings, so typing "ja" keeps a group named
     * Japan. Only group names are searched, not the numbered server names.
     */
    private fun filter(text: String) {
        //new array list that will hold the filtered data
        if (text.isEmpty()) {
            //showing the full list again
            resetList()
        } else {

            val filteredNames = ArrayList<BasicMainList>()
            //looping through existing elements
            for (s in filterList) {
                //if the existing elements contains the search input
                if (s.country_name.toLowerCase().contains(text.toLowerCase())) {
                    //adding the element to filtered list
                    filteredNames.add(s)
                }
            }

            // When nothing matches, the list is hidden and the not-found text is shown; the
            // adapter keeps its previous items meanwhile.
            if (filteredNames.isEmpty()) {
                binding.tvNotFound.visibility = View.VISIBLE
                binding.rvBasicList.visibility = View.GONE
            } else {
                binding.tvNotFound.visibility = View.GONE
                binding.rvBasicList.visibility = View.VISIBLE
                val countryList = ArrayList<ItemsBasic>()
                countryList.addAll(filteredNames)
                adapter.setBasicList(countryList)
            }
        }
    }

    /**
     * Shows the full country list again and hides the not-found text, skipping the adapter while
     * it has not been created yet.
     */
    fun resetList() {
        binding.tvNotFound.visibility = View.GONE
        binding.rvBasicList.visibility = View.VISIBLE
        val countryList = ArrayList<ItemsBasic>()
        countryList.addAll(mainBasicServerList)
        if (this::adapter.isInitialized) {
            adapter.setBasicList(countryList)
        }
    }

    /**
     * Closes the soft keyboard tied to the given view's window; callers pass the search box before
     * a tap leads elsewhere.
     */
    fun hideKeyboard(view: View) {
        val imm: InputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
