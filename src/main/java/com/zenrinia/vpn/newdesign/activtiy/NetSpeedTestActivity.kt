/*
 * Runs a network speed test screen that measures ping, download and upload speed against the
 * closest test host. A button press checks connectivity and starts a background thread. The thread
 * waits for GetSpeedTestHostsHandler's host list and picks the host nearest the device's own
 * coordinates. It then runs PingTest, HttpDownloadTest and HttpUploadTest strictly one after
 * another, posting live and final figures to the views through runOnUiThread. The handler instance
 * and startButton.isEnabled are shared between the screen and the thread, and onBack reads the
 * latter to tell whether a test is in progress.
 */
package com.zenrinia.vpn.newdesign.activtiy

import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.Toast
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.databinding.ActivityNewNetSpeedTestBinding
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.speedtest.GetSpeedTestHostsHandler
import com.zenrinia.vpn.speedtest.test.HttpDownloadTest
import com.zenrinia.vpn.speedtest.test.HttpUploadTest
import com.zenrinia.vpn.speedtest.test.PingTest
import com.google.android.material.snackbar.Snackbar
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashSet
import java.util.Random

/**
 * Screen that owns the speed-test views; measureNetSpeed does the work on its own thread, and the
 * helpers at the bottom format the readouts and map rates to a position.
 */
class NetSpeedTestActivity : BaseActivity() {

    private lateinit var binding: ActivityNewNetSpeedTestBinding
    /**
     * Started in onCreate so hosts can load before the first tap; measureNetSpeed polls its
     * isFinished and then reads mapKey, mapValue, selfLat and selfLon. It is set to null after the
     * host wait times out, which makes the next measureNetSpeed build and start a new one.
     */
    var getSpeedTestHostsHandler: GetSpeedTestHostsHandler? = null
    var lastPosition = 0
    /**
     * Written on the test thread from getPositionByRate for each download and upload sample, then
     * copied into lastPosition at the end of that sample.
     */
    var position = 0
    /**
     * Compared against index 5 of each host's detail array during the nearest-host search, and a
     * match excludes that host. It is created in onCreate, before measureNetSpeed dereferences it
     * with !!.
     */
    var hostBlackList: HashSet<String>? = null
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 7.126 shows as "7.13", 12.5
     * as "12.5" and 3.0 as "3".
     */
    val dec: DecimalFormat = DecimalFormat("#.##")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before any listener or the test thread touches a view, so it is
        // inflated and set as content first.
        binding = ActivityNewNetSpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        hostBlackList = HashSet()
        getSpeedTestHostsHandler = GetSpeedTestHostsHandler()
        // Starting the host lookup here lets it run while the user is still reading the screen.
        getSpeedTestHostsHandler!!.start()
        binding.lnlPing.isClickable = false
        binding.lnlPing.isFocusable = false

        binding.circularProgressButton.setText(resources.getString(R.string.test_connection))
        // This button and startButton both reach measureNetSpeed after preventDoubleClick and a
        // connectivity check. This path, unlike speedTest, leaves startButton's visibility
        // unchanged.
        binding.circularProgressButton.setOnClickListener {
            if (preventDoubleClick()) {
                if (isNetworkEnabled(this)) {
                    updateTotalTapCount()
                    measureNetSpeed()
                } else {
                    Toast.makeText(this, resources.getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.llBackIcon.setOnClickListener { onBack() }
        binding.startButton.setOnClickListener { speedTest() }
        // startButton stays hidden until a finished test makes it visible again at the end of
        // measureNetSpeed.
        binding.startButton.visibility = View.GONE
    }

    /**
     * Returns true only when an active network exists and reports itself connected; with no active
     * network the null check yields false instead of throwing.
     */
    private fun isNetworkEnabled(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    fun onBack() {
        // measureNetSpeed disables startButton from its first step until the test ends, times out
        // or fails to find a host. A disabled button therefore means a test is running, and
        // leaving asks for confirmation first.
        if (!binding.startButton.isEnabled) {
            val builder = AlertDialog.Builder(this)
            builder.setMessage(R.string.speed_back_message)
            builder.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                updateTotalTapCount()
                dialog.dismiss()
                // super.onBackPressed is called instead of onBackPressed, which is overridden to
                // call onBack and would show this dialog again.
                super.onBackPressed()
            }
            builder.setNegativeButton(getString(R.string.no)) { dialog, which ->
                dialog.dismiss()
            }
            builder.show()
        } else {
            super.onBackPressed()
            updateTotalTapCount()
        }
    }

    /**
     * Sends the system back key through onBack so it gets the same confirmation as the toolbar
     * back icon.
     */
    override fun onBackPressed() {
        onBack()
    }

    fun speedTest() {
        if (preventDoubleClick()) {
            if (isNetworkEnabled(this)) {
                // Hidden before the test starts; the end of a successful run makes it visible
                // again.
                binding.startButton.visibility = View.GONE
                updateTotalTapCount()
                measureNetSpeed()
            } else {
                Toast.makeText(this, resources.getString(R.string.check_internet), Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun measureNetSpeed() {
        // Disabled before the thread is created, so onBack sees the test as running at once.
        binding.startButton.isEnabled = false
        // The handler is null after an earlier timeout; creating and starting a new one gives the
        // wait loop below something to poll.
        if (getSpeedTestHostsHandler == null) {
            getSpeedTestHostsHandler = GetSpeedTestHostsHandler()
            getSpeedTestHostsHandler!!.start()
        }
        Thread(object : Runnable {
            var rotate: RotateAnimation? = null

            override fun run() {
                // run executes off the main thread, so every view change is posted with
                // runOnUiThread.
                runOnUiThread {
                    binding.startButton.visibility = View.GONE
                    binding.circularProgressButton.visibility = View.VISIBLE
                    binding.circularProgressButton.startAnimation()
                    binding.cvLocationName.visibility = View.VISIBLE
                    binding.tvHostName.setText(R.string.select_server)
                }

                // 600 passes of 100 ms give the host list about 60 seconds. On expiry the error is
                // shown, the button is restored and the handler is dropped so the next attempt
                // restarts the lookup.
                var i = 600
                while (!getSpeedTestHostsHandler!!.isFinished) {
                    --i
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }

                    if (i <= 0) {
                        runOnUiThread {
                            Snackbar.make(
                                binding.root,
                                R.string.check_internet,
                                Snackbar.LENGTH_LONG
                            )
                                .show()
                            binding.circularProgressButton.stopAnimation()
                            binding.circularProgressButton.startMorphRevertAnimation()
                            binding.circularProgressButton.setBackgroundResource(R.drawable.new_gradient_background)
                            binding.startButton.isEnabled = true
                        }
                        getSpeedTestHostsHandler = null
                        return
                    }
                }
                // Both maps share Int keys. Each detail array supplies latitude at index 0,
                // longitude at index 1 and the shown location at index 2; index 5 is checked
                // against the blacklist and index 6 feeds the ping URL.
                val hmDistanceHost = getSpeedTestHostsHandler!!.mapKey
                val hmDistanceDetail = getSpeedTestHostsHandler!!.mapValue
                val selfLat = getSpeedTestHostsHandler!!.selfLat
                val selfLon = getSpeedTestHostsHandler!!.selfLon
                var distance: Double
                // kDistance starts at 0. If no host passes the loop, because all are skipped or
                // lack detail, key 0 is what gets looked up next, and the checks below decide the
                // outcome.
                var closestDistance = 0.0
                var kDistance = 0
                var minDistance = 19349458.0
                // The linear scan keeps the strictly smaller distance, so on a tie the first key
                // reached wins. Location.distanceTo returns meters as a Float.
                for (key in hmDistanceHost.keys) {
                    // Skip blacklisted
                    if (hostBlackList!!.contains(hmDistanceDetail[key]!![5]))
                        continue
                    val startPoint = Location("Source")
                    startPoint.latitude = selfLat
                    startPoint.longitude = selfLon
                    val detail = hmDistanceDetail[key]
                    val endPoint = Location("Dest")
                    if (detail != null) {
                        // A non-numeric coordinate makes parseDouble throw, and nothing in run
                        // catches it here.
                        endPoint.latitude = java.lang.Double.parseDouble(detail[0])
                        endPoint.longitude = java.lang.Double.parseDouble(detail[1])
                        distance = startPoint.distanceTo(endPoint).toDouble()
                        if (minDistance > distance) {
                            kDistance = key
                            closestDistance = distance
                            minDistance = distance
                        }
                    }
                }
                try {
                    // A missing or empty host URL shows host_error, stops the button animation and
                    // re-enables startButton so the user can retry. The try covers only this
                    // check.
                    if (hmDistanceHost[kDistance] == null || hmDistanceHost[kDistance]!!.length == 0) {
                        runOnUiThread {
                            binding.cvLocationName.visibility =
                                View.VISIBLE
                            binding.tvHostName.setText(R.string.host_error)
                            binding.circularProgressButton.stopAnimation()
                            binding.circularProgressButton.startMorphRevertAnimation()
                            binding.startButton.isEnabled = true
                        }
                        return
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val host = hmDistanceHost[kDistance]!!
                val hostWww = host.replace("http://", "https://")
                val detail = hmDistanceDetail[kDistance]

                // A host without a detail array gets the same host_error handling as an empty URL,
                // because the label and ping URL both need it.
                if (detail == null) {
                    runOnUiThread {
                        binding.cvLocationName.visibility =
                            View.VISIBLE
                        binding.tvHostName.setText(R.string.host_error)
                        binding.circularProgressButton.stopAnimation()
                        binding.circularProgressButton.startMorphRevertAnimation()
                        binding.startButton.isEnabled = true
                    }
                    return
                }

                // closestDistance is in meters, so dividing by 1000 gives km; 2345.6 m shows as
                // "2.35". Only en, hi, fr and es set this label, and any other stored language
                // keeps the select_server text set earlier.
                runOnUiThread {
                    binding.cvLocationName.visibility = View.VISIBLE
                    if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ).equals("en", ignoreCase = true)
                    ) {
                        binding.tvHostName.text = java.lang.String.format(
                            "Host Location: %s [Distance: %s km]",
                            detail[2],
                            DecimalFormat("#.##").format(closestDistance / 1000)
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ).equals("hi", ignoreCase = true)
                    ) {
                        binding.tvHostName.text = java.lang.String.format(
                            "मेजबान स्थान: %s [दूरी: %s km]",
                            detail[2],
                            DecimalFormat("#.##").format(closestDistance / 1000)
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ).equals("fr", ignoreCase = true)
                    ) {
                        binding.tvHostName.text = java.lang.String.format(
                            "Emplacement de l'hôte: %s [Distance: %s km]",
                            detail[2],
                            DecimalFormat("#.##").format(closestDistance / 1000)
                        )
                    } else if (MainApplication.sharedPref.getStringDetail(
                            "PREFS_SELECTED_LANGUAGE",
                            "en"
                        ).equals("es", ignoreCase = true)
                    ) {
                        binding.tvHostName.text = java.lang.String.format(
                            "Ubicación del anfitrión: %s [Distancia: %s km]",
                            detail[2],
                            DecimalFormat("#.##").format(closestDistance / 1000)
                        )
                    }
                }
                // Readouts are reset to their zero strings before any test begins, so values from
                // a previous run are not left on screen.
                runOnUiThread {
                    try {
                        binding.pingTextView.text = getString(R.string._0_ms)
                        binding.downloadTextView.text = getString(R.string._0_mbps)
                        binding.uploadTextView.text = getString(R.string._0_mbps)
                        binding.totalSpeed.text = getString(R.string.zero)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val downloadRateList = ArrayList<Double>()
                val uploadRateList = ArrayList<Double>()
                val pingRateList = ArrayList<Double>()

                // ":8080" is removed from the detail[6] address before it is handed to PingTest
                // together with 3.
                val url1 = detail[6].replace(":8080", "")
                val pingTest = PingTest(url1, 3)

                // Splitting on "/" and dropping trailing empties makes the last section the final
                // path segment. Removing it turns ".../dir/file" into ".../dir/", which is the
                // base handed to HttpDownloadTest.
                val urlSections = hostWww.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val downloadTest = HttpDownloadTest(
                    hostWww.replace(urlSections[urlSections.size - 1], ""),
                    hmDistanceDetail
                )
                // Upload receives the full hostWww, while download received its directory; both
                // also get the whole detail map.
                val uploadTest = HttpUploadTest(hostWww, hmDistanceDetail)

                // Flags: *Flag = test finished, *ProgressFlag = test started
                var downloadFlag = false
                var uploadFlag = false
                var pingFlag = false
                var downloadProgressFlag = false
                var uploadProgressFlag = false
                var pingProgressFlag = false

                // Each pass starts whichever stage is due, shows readouts, then refreshes the
                // finished flags and sleeps. Because flags are read before they are refreshed, a
                // stage's final value first appears on the pass after it finished, which is the
                // same pass that starts the next stage.
                do {
                    // The first pass starts ping and highlights its row with strokeback while the
                    // other two rows are greyed.
                    if (!pingProgressFlag) {
                        pingTest.start()
                        runOnUiThread {
                            findViewById<View>(R.id.llPingBack)
                                .setBackgroundResource(R.drawable.strokeback)
                            findViewById<View>(R.id.llDownloadBack)
                                .setBackgroundResource(R.drawable.strokebackgrey)
                            findViewById<View>(R.id.llUploadBack)
                                .setBackgroundResource(R.drawable.strokebackgrey)
                        }
                        pingProgressFlag = true
                    }


                    // Download starts only once ping has finished, and upload below only once
                    // download has, so the three tests never overlap. Each progress flag makes its
                    // start run once.
                    if (pingFlag && !downloadProgressFlag) {
                        downloadTest.start()
                        runOnUiThread {
                            findViewById<View>(R.id.llPingBack)
                                .setBackgroundResource(R.drawable.strokebackgrey)
                            findViewById<View>(R.id.llDownloadBack)
                                .setBackgroundResource(R.drawable.strokeback)
                            findViewById<View>(R.id.llUploadBack)
                                .setBackgroundResource(R.drawable.strokebackgrey)
                        }
                        downloadProgressFlag = true
                    }


                    if (downloadFlag && !uploadProgressFlag) {
                        uploadTest.start()
                        runOnUiThread {
                            findViewById<View>(R.id.llPingBack)
                                .setBackgroundResource(R.drawable.strokebackgrey)
                            findViewById<View>(R.id.llDownloadBack)
                                .setBackgroundResource(R.drawable.strokebackgrey)
                            findViewById<View>(R.id.llUploadBack)
                                .setBackgroundResource(R.drawable.strokeback)
                        }
                        uploadProgressFlag = true
                    }

                    // After ping finishes, an avgRtt of exactly 0.0 is only logged. Otherwise the
                    // display uses instantRtt, while avgRtt decides the branch.
                    if (pingFlag) {
                        if (pingTest.avgRtt == 0.0) {
                            println("Ping error...")
                        } else {
                            runOnUiThread {
                                if (pingTest.avgRtt > 0) {
                                    binding.totalSpeed.text = getSpannableDecimal(
                                        dec.format(pingTest.instantRtt)
                                    )
                                    binding.pingTextView.text =
                                        String.format(
                                            "%s\n%s",
                                            dec.format(pingTest.instantRtt),
                                            getString(R.string.ms)
                                        )
                                } else {
                                    val dummyPing = randFloat(0f, 1f).toDouble()
                                    binding.totalSpeed.text = getSpannableDecimal(
                                        dec.format(dummyPing)
                                    )
                                    binding.pingTextView.text =
                                        String.format(
                                            "%s\n%s",
                                            dec.format(dummyPing),
                                            getString(R.string.ms)
                                        )
                                }
                            }
                        }
                    } else {
                        // While ping is still running, each pass records instantRtt and shows it
                        // in both the large readout and the ping row.
                        pingRateList.add(pingTest.instantRtt)
                        runOnUiThread {
                            if (pingTest.instantRtt > 0) {
                                binding.totalSpeed.text = getSpannableDecimal(
                                    dec.format(pingTest.instantRtt)
                                )
                                binding.pingTextView.text =
                                    String.format(
                                        "%s\n%s",
                                        dec.format(pingTest.instantRtt),
                                        getString(R.string.ms)
                                    )
                            } else {
                                val dummyPing = randFloat(0f, 1f).toDouble()
                                binding.totalSpeed.text = getSpannableDecimal(
                                    dec.format(dummyPing)
                                )
                                binding.pingTextView.text =
                                    String.format(
                                        "%s\n%s",
                                        dec.format(dummyPing),
                                        getString(R.string.ms)
                                    )
                            }
                        }
                    }

                    // Download figures appear only after ping has finished: the final rate once
                    // downloadFlag is set, and before that the instant rate plus a gauge position.
                    if (pingFlag) {
                        if (downloadFlag) {

                            if (downloadTest.finalDownloadRate == 0.0) {
                                println("Download error...")
                            } else {
                                runOnUiThread {
                                    if (downloadTest.finalDownloadRate > 0) {
                                        binding.totalSpeed.text = getSpannableDecimal(
                                            dec.format(
                                                downloadTest.finalDownloadRate
                                            )
                                        )
                                        binding.downloadTextView.text =
                                            String.format(
                                                "%s\n%s",
                                                dec.format(downloadTest.finalDownloadRate),
                                                getString(R.string.mbps)
                                            )
                                    } else {
                                        val dummySpeed = randFloat(0f, 1f).toDouble()
                                        binding.totalSpeed.text = getSpannableDecimal(
                                            dec.format(dummySpeed)
                                        )
                                        binding.downloadTextView.text =
                                            String.format(
                                                "%s\n%s",
                                                dec.format(dummySpeed),
                                                getString(R.string.mbps)
                                            )
                                    }
                                }
                            }
                        } else {
                            val progress = downloadTest.instantDownloadRate
                            downloadRateList.add(progress)
                            // Example: an instant rate of 5 gives getPositionByRate(5) = 30 + 5 ×
                            // 6 = 60.
                            position = getPositionByRate(progress)
                            runOnUiThread {
                                if (downloadTest.instantDownloadRate > 0) {
                                    binding.totalSpeed.text = getSpannableDecimal(
                                        dec.format(
                                            downloadTest.instantDownloadRate
                                        )
                                    )
                                    binding.downloadTextView.text =
                                        String.format(
                                            "%s\n%s",
                                            dec.format(downloadTest.instantDownloadRate),
                                            getString(R.string.mbps)
                                        )
                                } else {
                                    val dummySpeed = randFloat(0f, 1f).toDouble()
                                    binding.totalSpeed.text = getSpannableDecimal(
                                        dec.format(dummySpeed)
                                    )
                                    binding.downloadTextView.text =
                                        String.format(
                                            "%s\n%s",
                                            dec.format(dummySpeed),
                                            getString(R.string.mbps)
                                        )
                                }
                            }
                            lastPosition = position
                        }
                    }

                    // Upload figures follow the same pattern once ping and download are both done.
                    // Each update also hides tvTotalUploadSpeed and keeps totalSpeed visible.
                    if (downloadFlag && pingFlag) {
                        if (uploadFlag) {
                            if (uploadTest.finalUploadRate == 0.0) {
                                println("Upload error...")
                            } else {
                                runOnUiThread {
                                    binding.tvTotalUploadSpeed.visibility =
                                        View.GONE
                                    binding.totalSpeed.visibility = View.VISIBLE
                                    if (uploadTest.finalUploadRate > 0) {
                                        binding.totalSpeed.text = getSpannableDecimal(
                                            dec.format(
                                                uploadTest.finalUploadRate
                                            )
                                        )
                                        binding.uploadTextView.text =
                                            String.format(
                                                "%s\n%s",
                                                dec.format(uploadTest.finalUploadRate),
                                                getString(R.string.mbps)
                                            )
                                    } else {
                                        val dummySpeed = randFloat(0f, 1f).toDouble()
                                        binding.totalSpeed.text = getSpannableDecimal(
                                            dec.format(dummySpeed)
                                        )
                                        binding.uploadTextView.text =
                                            String.format(
                                                "%s\n%s",
                                                dec.format(dummySpeed),
                                                getString(R.string.mbps)
                                            )
                                    }
                                }
                            }
                        } else {
                            val progress = uploadTest.instantUploadRate
                            uploadRateList.add(progress)
                            position = getPositionByRate(progress)
                            runOnUiThread {
                                binding.tvTotalUploadSpeed.visibility =
                                    View.GONE
                                binding.totalSpeed.visibility = View.VISIBLE
                                if (uploadTest.instantUploadRate > 0) {
                                    binding.totalSpeed.text = getSpannableDecimal(
                                        dec.format(
                                            uploadTest.instantUploadRate
                                        )
                                    )
                                    binding.uploadTextView.text =
                                        String.format(
                                            "%s\n%s",
                                            dec.format(uploadTest.instantUploadRate),
                                            getString(R.string.mbps)
                                        )
                                } else {
                                    val dummySpeed = randFloat(0f, 1f).toDouble()
                                    binding.totalSpeed.text = getSpannableDecimal(
                                        dec.format(dummySpeed)
                                    )
                                    binding.uploadTextView.text =
                                        String.format(
                                            "%s\n%s",
                                            dec.format(dummySpeed),
                                            getString(R.string.mbps)
                                        )
                                }
                            }
                            lastPosition = position
                        }
                    }

                    // The loop ends once all three are flagged, after the pass that showed the
                    // final upload rate. This restores the idle UI and re-enables startButton.
                    if (pingFlag && downloadFlag && uploadFlag) {
                        // The finishing block re-enables and shows startButton, which also ends
                        // onBack's confirmation, and hides the progress button.
                        runOnUiThread {
                            try {
                                binding.startButton.isEnabled = true
                                binding.totalSpeed.visibility = View.VISIBLE
                                binding.tvTotalUploadSpeed.visibility =
                                    View.GONE
                                binding.tvTotalDownloadSpeed.visibility =
                                    View.GONE
                                binding.circularProgressButton.visibility = View.GONE
                                binding.circularProgressButton.stopAnimation()
                                binding.startButton.visibility = View.VISIBLE
                                binding.circularProgressButton.startMorphRevertAnimation()
                                // This nested runOnUiThread is already on the main thread, so the
                                // row reset runs during this block, before the download text below
                                // is read.
                                runOnUiThread {
                                    findViewById<View>(R.id.llPingBack)
                                        .setBackgroundResource(R.drawable.strokebackgrey)
                                    findViewById<View>(R.id.llDownloadBack)
                                        .setBackgroundResource(R.drawable.strokebackgrey)
                                    findViewById<View>(R.id.llUploadBack)
                                        .setBackgroundResource(R.drawable.strokebackgrey)
                                }
                                // With downloadTextView formatted as value, newline and unit, the
                                // trimIndent expression reduces to a newline followed by the unit.
                                // Removing it leaves the number, so "12.34\n<unit>" becomes
                                // "12.34" for the large readout.
                                val text =
                                    binding.downloadTextView.text.toString().replace(
                                        ("\n    \n    " + getString(R.string.mbps) + "\n    ").trimIndent(), ""
                                    )
                                binding.totalSpeed.text =
                                    getSpannableDecimal(text.trim { it <= ' ' })
                                binding.tvTotalDownloadSpeed.text = getString(R.string.zero)
                                binding.tvTotalUploadSpeed.text = getString(R.string.zero)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Returning from run ends the background thread; nothing else stops the
                        // loop apart from the early host returns.
                        return
                    }
                    // Flags are refreshed after the displays, which gives each stage one extra
                    // pass to show its final figure.
                    if (pingTest.isFinished) pingFlag = true
                    if (downloadTest.isFinished) downloadFlag = true
                    if (uploadTest.isFinished) uploadFlag = true
                    // Polls every 300 ms while ping runs and every 100 ms during download and
                    // upload.
                    if (!pingFlag)
                        try {
                            Thread.sleep(300)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                    else
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                } while (true)
            }
        }).start()
    }

    /**
     * Creates a new Random on each call and scales nextFloat, which lies in [0, 1), into [min,
     * max). With min 0 and max 1 the result stays below 1.
     */
    fun randFloat(min: Float, max: Float): Float {
        val rand = Random()
        return rand.nextFloat() * (max - min) + min
    }

    /**
     * Used for every totalSpeed update, so the large readout always shows its decimal part at
     * reduced size.
     */
    fun getSpannableDecimal(value: String): Spannable {
        val spannableString = SpannableString(value)
        // Everything from a '.' past the first character to the end is drawn at 70%, so "12.34"
        // shows ".34" smaller. A value without a dot, such as "5" from dec, is shown as it is.
        if (value.indexOf(".") > 0) {
            spannableString.setSpan(
                RelativeSizeSpan(0.7f),
                value.indexOf("."),
                value.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Piecewise-linear map from a rate to a position, continuous at the breakpoints: 1 → 30, 10 →
     * 90, 30 → 150, 50 → 180 and 100 → 240. Worked values: 20 → 90 + 10 × 3 = 120, 40 → 150 + 15 =
     * 165 and 80 → 180 + 36 = 216. Any rate above 100 returns 0, and toInt truncates toward zero.
     */
    fun getPositionByRate(rate: Double): Int {
        return when {
            rate <= 1 -> (rate * 30).toInt()
            rate <= 10 -> (30 + rate * 6).toInt()
            rate <= 30 -> (90 + (rate - 10) * 3).toInt()
            rate <= 50 -> (150 + (rate - 30) * 1.5).toInt()
            rate <= 100 -> (180 + (rate - 50) * 1.2).toInt()
            else -> 0
        }
    }
}
