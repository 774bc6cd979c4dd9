/*
 * Shows the user's favourite servers in a searchable list, loaded from the ObjectBox store, where
 * each row can be unfavourited or used to start a connection. onViewCreated fills favoriteList and
 * filterList from getAllFavoriteServerList, binds the adapter, subscribes to an RxBus refresh
 * event and wires the search box to filter or resetList. Row taps arrive through FavoriteListener.
 * onFavoriteClick flips the stored isFavorite flag and publishes an update event. The connect
 * methods either hand the chosen server back to the hosting activity with setResult and finish, or
 * open a sales, login or verification screen depending on SharedPreferences flags.
 */
package com.zenrinia.vpn.newdesign.kp.country.favorite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.bus.RxBus
import com.zenrinia.vpn.bus.RxEvent
import com.zenrinia.vpn.databinding.FragmentFavoriteBinding
import com.zenrinia.vpn.db.BasicServerDB
import com.zenrinia.vpn.db.BasicServerDB_
import com.zenrinia.vpn.db.ObjectBox
import com.zenrinia.vpn.login.LoginActivity
import com.zenrinia.vpn.login.VerificationActivity
import com.zenrinia.vpn.newdesign.kp.salespage.NewSalePageActivity
import com.zenrinia.vpn.utils.FireBaseConstant
import com.zenrinia.vpn.utils.NetworkProvider
import com.google.gson.Gson

import io.reactivex.disposables.Disposable

import java.util.Locale

/**
 * Acts as its own FavoriteListener, so the adapter calls back into this fragment for favourite
 * toggles and connect taps.
 */
class FavoriteFragment : Fragment(), FavoriteListener {

    private lateinit var binding: FragmentFavoriteBinding

    /**
     * The instance handed to FavoriteAdapter; it is cleared and refilled in place rather than
     * replaced.
     */
    private val favoriteList: ArrayList<BasicServerDB> = ArrayList()
    /**
     * Full set of favourites that search matches against. filter reads it but never narrows it, so
     * each new query starts from every favourite.
     */
    private val filterList: ArrayList<BasicServerDB> = ArrayList()
    private lateinit var favoriteAdapter: FavoriteAdapter
    var gson: Gson = Gson()

    /**
     * Subscription to RxEvent.UpdateFavoriteList, disposed in onDestroy.
     */
    private lateinit var busEvent: Disposable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, since the fragment manager adds the root
        // itself.
        binding = FragmentFavoriteBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Clearing first keeps rows from doubling when the view is recreated while the fragment
        // instance survives, for example on return from the back stack.
        favoriteList.clear()
        filterList.clear()
        favoriteList.addAll(getAllFavoriteServerList())
        filterList.addAll(favoriteList)

        // With no favourites, the empty message replaces the list; the same toggle is repeated in
        // updateList and onFavoriteClick.
        if (favoriteList.isEmpty()) {
            binding.rvFavorite.visibility = View.GONE
            binding.tvNotFound.visibility = View.VISIBLE
        } else {
            binding.rvFavorite.visibility = View.VISIBLE
            binding.tvNotFound.visibility = View.GONE
        }

        val manager = LinearLayoutManager(activity!!)
        // The adapter receives favoriteList itself, not a copy, so the in-place removals in
        // onFavoriteClick line up with the positions it reports.
        favoriteAdapter = FavoriteAdapter(
            activity!!.baseContext,
            favoriteList,
            this
        )
        binding.rvFavorite.layoutManager = manager
        binding.rvFavorite.itemAnimator = DefaultItemAnimator()
        binding.rvFavorite.adapter = favoriteAdapter


        // Drops any earlier subscription before creating a new one, so a recreated view does not
        // leave two listeners refreshing the list.
        if (this::busEvent.isInitialized) busEvent.dispose()
        // On each UpdateFavoriteList event both lists are reloaded from the store and the adapter
        // is rebound, which drops any search filter in effect.
        busEvent = RxBus.listen(RxEvent.UpdateFavoriteList::class.java).subscribe {
            val favoriteServerList = getAllFavoriteServerList()
            favoriteList.clear()
            filterList.clear()
            favoriteList.addAll(favoriteServerList)
            filterList.addAll(favoriteServerList)
            updateList()
        }

        binding.edtSearchServers.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // A non-empty box runs filter on the trimmed text, and clearing the box reloads the
            // full list. Text made only of spaces trims to empty, which filter also treats as a
            // reset.
            override fun afterTextChanged(editable: Editable) {
                if (binding.edtSearchServers.text!!.isNotEmpty()) filter(
                    binding.edtSearchServers.text.toString().trim()
                ) else {
                    resetList()
                }
            }
        })


    }

    /**
     * Reassigns the same adapter so the RecyclerView rebinds every row, then sets empty-state
     * visibility from favoriteList.
     */
    private fun updateList() {
        binding.rvFavorite.adapter = favoriteAdapter
        if (favoriteList.isEmpty()) {
            binding.rvFavorite.visibility = View.GONE
            binding.tvNotFound.visibility = View.VISIBLE
        } else {
            binding.rvFavorite.visibility = View.VISIBLE
            binding.tvNotFound.visibility = View.GONE
        }
    }

    /**
     * Removes the row locally first, then flips the stored flag; premium rows are looked up by
     * premiumServerName and basic rows by server_id. position must index favoriteList, while
     * filterList drops the item by equality.
     */
    override fun onFavoriteClick(item: BasicServerDB, position: Int) {
        favoriteList.removeAt(position)
        filterList.remove(item)
        favoriteAdapter.notifyItemChanged(position)
        favoriteAdapter.notifyDataSetChanged()
        if (item.isPremiumServer) {
            setServerLikeDislikeInDBPremiumServer(item.premiumServerName)
        } else {
            // Basic rows must carry a server_id, or the !! throws.
            setServerLikeDislikeInDB(item.server_id!!)
        }

        if (favoriteList.isEmpty()) {
            binding.rvFavorite.visibility = View.GONE
            binding.tvNotFound.visibility = View.VISIBLE
        } else {
            binding.rvFavorite.visibility = View.VISIBLE
            binding.tvNotFound.visibility = View.GONE
        }

    }

    /**
     * Returns a basic server to the hosting activity. When the app is not free and the user is
     * unsubscribed, only the optimal server's country is returned directly, and any other country
     * opens the sales page.
     */
    override fun connectBasicServer(item: BasicServerDB, pos: Int) {

        if (!NetworkProvider.isNetworkEnabled(requireActivity())) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        // For a row that is not recommended, the id is swapped for a recommended server in the
        // same country, or kept when none exists; recommend must be non-null.
        var serverId = item.server_id
        if (!item.recommend!!) {

            val recommendedServer = getRecommendedServerFromCountryCode(
                item.country_code!!,
                serverId!!
            )

            serverId = recommendedServer?.server_id!!

        }

        // FC_VALUE_MAKEAPPFREE other than "0" together with no subscription limits free use to one
        // country; everyone else takes the else branch with any basic server.
        if (FireBaseConstant.FC_VALUE_MAKEAPPFREE != "0" && !MainApplication.sharedPref.getBooleanDetail(
                "PREFS_APP_SUBSCRIBED"
            )
        ) {
            // getBasicOptimalServer picks at random, so when recommended servers span several
            // countries the country compared here can change between taps.
            if (item.country_code == getBasicOptimalServer()!!.country_code) {
                // When a basic server is already connected in this row's country, the activity
                // closes without setting a result.
                if (MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected")) {
                    if (getLastConnectBasicServerData()!!.country_code == item.country_code) {
                        requireActivity().finish()
                    }
                } else {
                    MainApplication.sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", false)
                    MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", false)
                    // selectedCountryResult carries the possibly swapped server id, while
                    // connected_basic_server stores the row's own id.
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "selectedCountryResult", serverId
                    )
                    resultIntent.putExtra(
                        "is_premium_country",
                        false
                    )
                    requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                    MainApplication.sharedPref.setStringDetail(
                        "connected_basic_server",
                        item.server_id
                    )
                    requireActivity().finish()

                }
            } else {
                // The sales page receives the row as its toString text, not as Gson JSON.
                val basicServerData = item.toString()
                val i = Intent(requireActivity(), NewSalePageActivity::class.java)
                i.putExtra("is_from_list", true)
                i.putExtra("is_from_basic_list", true)
                i.putExtra("basic_server_data", basicServerData)
                startActivity(i)
            }
        } else {

            // Closes early when the row's country matches the last connected basic server, as in
            // the branch above.
            if (MainApplication.sharedPref.getBooleanDetail("is_basic_server_connected")) {
                if (getLastConnectBasicServerData()!!.country_code == item.country_code) {
                    requireActivity().finish()
                }
            }

            MainApplication.sharedPref.setBooleanDetail("PREFS_IS_OPTIMAL_SERVER_CLICK", false)
            MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", false)
            val resultIntent = Intent()
            resultIntent.putExtra(
                "selectedCountryResult", serverId
            )
            resultIntent.putExtra(
                "is_premium_country",
                false
            )
            requireActivity().setResult(Activity.RESULT_OK, resultIntent)
            MainApplication.sharedPref.setStringDetail(
                "connected_basic_server",
                item.server_id
            )
            requireActivity().finish()

        }

    }

    /**
     * Gates in order: unsubscribed users, and subscribed users without is_premium_user, go to the
     * sales page. Premium users must then be logged in, then verified, before the premium server
     * data is returned as the result.
     */
    override fun connectPremiumServer(item: BasicServerDB, pos: Int) {

        if (!NetworkProvider.isNetworkEnabled(requireActivity())) {
            Toast.makeText(
                requireActivity(),
                resources.getString(R.string.check_internet),
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }

        if (!MainApplication.sharedPref.getBooleanDetail("PREFS_APP_SUBSCRIBED")) {
            val i = Intent(
                requireActivity(),
                NewSalePageActivity::class.java
            )
            i.putExtra("is_from_list", true)
            i.putExtra("is_from_premium_list", true)
            i.putExtra("premium_server_data", item.premiumServerData)
            startActivity(i)
        } else {
            if (MainApplication.sharedPref.getBooleanDetail("is_premium_user")) {
                if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && !MainApplication.sharedPref.getBooleanDetail(
                        "PREFS_IS_APP_LOGIN"
                    )
                ) {

                    val i = Intent(requireActivity(), LoginActivity::class.java)
                    i.putExtra("is_from_list", true)
                    i.putExtra("is_from_premium_list", true)
                    i.putExtra("premium_server_data", item.premiumServerData)
                    startActivity(i)
                } else if (MainApplication.sharedPref.getBooleanDetail("is_premium_user") && MainApplication.sharedPref.getBooleanDetail(
                        "PREFS_IS_APP_LOGIN"
                    ) && !MainApplication.sharedPref.getBooleanDetail(
                        "PREFS_IS_VERIFY_USER"
                    )
                ) {
                    val i = Intent(
                        requireActivity(),
                        VerificationActivity::class.java
                    )
                    i.putExtra("is_from_list", true)
                    i.putExtra("is_from_premium_list", true)
                    i.putExtra("premium_server_data", item.premiumServerData)
                    startActivity(i)
                } else {
                    // If the same premium server, matched by name, is already connected, the
                    // activity closes.
                    if (MainApplication.sharedPref.getBooleanDetail("is_premium_server_connected")) {
                        if (MainApplication.sharedPref.getStringDetail("premium_server_country_name") == item.premiumServerName) {
                            requireActivity().finish()
                        }
                    }
                    // Set true here and false on the basic path, alongside is_premium_country, so
                    // the caller can tell which kind of server it received.
                    MainApplication.sharedPref.setBooleanDetail("is_premium_country_selected", true)
                    val resultIntent = Intent()
                    resultIntent.putExtra(
                        "selectedCountryResult",
                        item.premiumServerData
                    )
                    resultIntent.putExtra(
                        "is_premium_country",
                        true
                    )
                    requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                    requireActivity().finish()

                }
            } else {
                val i = Intent(
                    requireActivity(),
                    NewSalePageActivity::class.java
                )
                i.putExtra("is_from_list", true)
                i.putExtra("is_from_premium_list", true)
                i.putExtra("premium_server_data", item.premiumServerData)
                startActivity(i)
            }
        }
    }

    /**
     * Case-insensitive substring match on both basicServerName and premiumServerName in the
     * default locale, so "ger" matches "Germany". Every row needs both names non-null, or the !!
     * throws.
     */
    private fun filter(text: String) {
        if (text.isEmpty()) {
            resetList()
        } else {
            //new array list that will hold the filtered data
            val filteredNames = ArrayList<BasicServerDB>()

            //looping through existing elements
            for (s in filterList) {
                //if the existing elements contains the search input
                if (s.basicServerName!!.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault())) || s.premiumServerName!!.lowercase(Locale.getDefault())
                        .contains(text.lowercase(Locale.getDefault()))
                ) {
                    //adding the element to filtered list
                    filteredNames.add(s)
                }
            }
            //calling a method of the adapter class and passing the filtered list
            if (filteredNames.isEmpty()) {
                // No match shows the empty message and leaves the adapter's current rows as they
                // were.
                binding.apply {
                    tvNotFound.visibility = View.VISIBLE
                    rvFavorite.visibility = View.GONE
                }
            } else {
                binding.apply {
                    tvNotFound.visibility = View.GONE
                    rvFavorite.visibility = View.VISIBLE
                }
                // This local filterList shadows the field and holds only the matches. It is a new
                // list, so favoriteList keeps the full set for the next reset.
                val filterList = ArrayList<BasicServerDB>()
                filterList.addAll(filteredNames)
                favoriteAdapter.setUpdateList(filterList)
            }
        }
    }

    /**
     * Reloads favourites from the store rather than restoring the in-memory lists, so rows
     * unfavourited elsewhere disappear. updateList then rebinds the adapter and sets visibility.
     */
    fun resetList() {
        binding.tvNotFound.visibility = View.GONE
        binding.rvFavorite.visibility = View.VISIBLE
        val favoriteServerList = getAllFavoriteServerList()
        favoriteList.clear()
        filterList.clear()
        favoriteList.addAll(favoriteServerList)
        filterList.addAll(favoriteServerList)
        updateList()
    }

    /**
     * Disposing here rather than when the view goes keeps the subscription across view recreation,
     * and onViewCreated replaces it on the next view.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!busEvent.isDisposed) {
            busEvent.dispose()
        }
    }

    /**
     * Runs two queries: active basic favourites whose child is also active, then premium
     * favourites, which are not filtered on isActive. Results are joined with basic rows first,
     * and both queries are closed after find.
     */
    private fun getAllFavoriteServerList(): List<BasicServerDB> {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val queryBasic =
            serverBox.query(
                BasicServerDB_.isFavorite.equal(true).and(BasicServerDB_.isActive.equal(true))
                    .and(BasicServerDB_.isActive_child.equal(true))
            )
                .build()
        val favBasicServerList = queryBasic.find()

        val queryPremium =
            serverBox.query(BasicServerDB_.isFavorite.equal(true).and(BasicServerDB_.isPremiumServer.equal(true)))
                .build()
        val favPremiumServerList = queryPremium.find()

        val serverList = ArrayList<BasicServerDB>()
        serverList.addAll(favBasicServerList)
        serverList.addAll(favPremiumServerList)
        queryBasic.close()
        queryPremium.close()

        return serverList
    }

    /**
     * Toggles isFavorite on the first row with this server_id, saves it and publishes
     * UpdateBasicServer with the new value so other lists can sync.
     */
    private fun setServerLikeDislikeInDB(serverId: String) {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val storedServer =
            serverBox.query(BasicServerDB_.server_id.equal(serverId)).build().findFirst()
        storedServer?.isFavorite = !storedServer?.isFavorite!!
        serverBox.put(storedServer)

        val isFavorite = storedServer?.isFavorite!!

        RxBus.publish(RxEvent.UpdateBasicServer(serverId, isFavorite))
    }

    /**
     * Premium variant keyed by name; if no row matches, nothing is saved or published.
     */
    private fun setServerLikeDislikeInDBPremiumServer(premiumServerName: String?) {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val storedServer =
            serverBox.query(BasicServerDB_.premiumServerName.equal(premiumServerName))
                .build().findFirst()

        if (storedServer != null) {
            storedServer.isFavorite = !storedServer.isFavorite
            serverBox.put(storedServer)
            RxBus.publish(
                RxEvent.UpdatePremiumServer(
                    premiumServerName!!,
                    storedServer.isFavorite
                )
            )
        }

    }


    /**
     * Picks a random active row in the country with recommend_child set. With none, it returns the
     * row for selectedServerId, which is null when that id is absent.
     */
    private fun getRecommendedServerFromCountryCode(
        countryCode: String,
        selectedServerId: String
    ): BasicServerDB? {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)

        val recommendedQuery = serverBox.query(
            BasicServerDB_.country_code.equal(countryCode)
                .and(BasicServerDB_.recommend_child.equal(true))
                .and(BasicServerDB_.isActive.equal(true))
        ).build()


        val list = recommendedQuery.find()
        recommendedQuery.close()

        return if (list.isNotEmpty()) {
            list.random() ?: serverBox
                .query(BasicServerDB_.server_id.equal(selectedServerId))
                .build().findFirst()
        } else {
            serverBox
                .query(BasicServerDB_.server_id.equal(selectedServerId))
                .build().findFirst()
        }
    }

    /**
     * Uses the id saved in connected_basic_server and falls back to a random optimal server when
     * that preference is empty.
     */
    private fun getLastConnectBasicServerData(): BasicServerDB? {
        val lastSelectedItem =
            MainApplication.sharedPref.getStringDetail("connected_basic_server")

        return if (lastSelectedItem.isNotEmpty()) {
            ObjectBox.store.boxFor(BasicServerDB::class.java)
                .query(BasicServerDB_.server_id.equal(lastSelectedItem)).build()
                .findFirst()
        } else {
            getBasicOptimalServer()
        }
    }

    /**
     * Falls back in three steps: a random active server with both recommend flags, then a random
     * active recommended server, then the first active server by country. The last step throws if
     * no active server exists.
     */
    private fun getBasicOptimalServer(): BasicServerDB? {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)

        val recommendedServers =
            serverBox.query(
                BasicServerDB_.recommend.equal(true)
                    .and(BasicServerDB_.recommend_child.equal(true))
                    .and(BasicServerDB_.isActive.equal(true))
            ).build()
        var list = recommendedServers.find()
        recommendedServers.close()

        return if (list.isNotEmpty()) {
            list.random()
        } else {
            // Fall back to any active recommended server, then to the first active server
            val recommendedServers = serverBox.query(
                BasicServerDB_.recommend.equal(true)
                    .and(BasicServerDB_.isActive.equal(true))
            ).build()
            list = recommendedServers.find()
            recommendedServers.close()

            if (list.isNotEmpty()) {
                list.random() ?: getBasicServerList()[0]
            } else {
                getBasicServerList()[0]
            }
        }
    }

    /**
     * Returns active servers whose child flag is also active, ordered by country, so index 0 is
     * the first country alphabetically.
     */
    private fun getBasicServerList(): List<BasicServerDB> {
        val serverBox = ObjectBox.store.boxFor(BasicServerDB::class.java)
        val allServerList =
            serverBox.query(
                BasicServerDB_.isActive.equal(true).and(BasicServerDB_.isActive_child.equal(true))
            ).order(BasicServerDB_.country).build()
        val serverList = allServerList.find()
        allServerList.close()
        return serverList
    }

}
