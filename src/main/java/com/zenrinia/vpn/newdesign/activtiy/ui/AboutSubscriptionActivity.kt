/*
 * Shows a screen that describes the VPN subscription plans, their prices and how to cancel them,
 * in the language stored under PREFS_SELECTED_LANGUAGE. onCreate first picks localized fallback
 * price strings. If a network is present, it then overwrites them with prices taken from the SKU
 * details held by the application's billingManager and renders them into an HTML text view. Last,
 * it fills the static texts and the unsubscribe instructions. The six price fields are the state
 * shared between these steps: onCreate and updatePrices write them, and updatePrices reads them
 * when it renders, so it must run after setContentView.
 */
package com.zenrinia.vpn.newdesign.activtiy.ui

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.zenrinia.vpn.R
import com.zenrinia.vpn.app.MainApplication
import com.zenrinia.vpn.newdesign.BaseActivity
import com.zenrinia.vpn.util.AppConfig
import com.zenrinia.vpn.utils.NetworkProvider

/**
 * The screen's state is held in the private fields at the bottom of the class. Kotlin runs their
 * initializers in the constructor, so the English defaults already exist when onCreate starts.
 */
class AboutSubscriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before updatePrices and setupLocalizedText, because both look views up by
        // id and would find none without the inflated layout.
        setContentView(R.layout.activity_about_subscription)
        // Initialize prices
        if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "hi") {
            // Hindi fallback prices use the same dollar amounts as the English field defaults;
            // only the labels and the trial note change. In Kotlin a $ followed by a digit is not
            // a template, so "$5.99" stays literal. Any language code other than hi, gu, fr or es
            // keeps the English defaults.
            monthlyPrice = "महीना: $5.99/महीना"
            // Each Html variant is built from the plain value assigned on the line above, so the
            // plain value must be assigned first. The trailing <br> is carried into the combined
            // HTML that updatePrices renders.
            monthlyPriceHtml = monthlyPrice + " (३ डे फ्री ट्रायल)<br>"
            weeklyPrice = "सप्ताह: $1.99/सप्ताह"
            weeklyPriceHtml = weeklyPrice + " (३ डे फ्री ट्रायल)<br>"
            yearlyPrice = "साल: $19.99/साल"
            yearlyPriceHtml = yearlyPrice + " (३ डे फ्री ट्रायल)<br>"
        }
        else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "gu") {
            monthlyPrice = "માસ: $5.99/માસ"
            monthlyPriceHtml = monthlyPrice + " (૩ દિવસ મુક્ત ટ્રાયલ)<br>"
            weeklyPrice = "અઠવાડિયું: $1.99/અઠવાડિયું"
            weeklyPriceHtml = weeklyPrice + " (૩ દિવસ મુક્ત ટ્રાયલ)<br>"
            yearlyPrice = "વર્ષ: $19.99/વર્ષ"
            yearlyPriceHtml = yearlyPrice + " (૩ દિવસ મુક્ત ટ્રાયલ)<br>"
        }
        else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "fr")
        {
            monthlyPrice = "Mois: $5.99/Mois"
            monthlyPriceHtml = monthlyPrice + " (Essai gratuit de 3 jours)<br>"
            weeklyPrice = "La semaine: $1.99/La semaine"
            weeklyPriceHtml = weeklyPrice + " (Essai gratuit de 3 jours)<br>"
            yearlyPrice = "An: $19.99/An"
            yearlyPriceHtml = yearlyPrice + " (Essai gratuit de 3 jours)<br>"
        }
        else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "es")
        {
            monthlyPrice = "Mes: $5.99/Mes"
            monthlyPriceHtml = monthlyPrice + " (Prueba gratuita de 3 días)<br>"
            weeklyPrice = "Semana: $1.99/Semana"
            weeklyPriceHtml = weeklyPrice + " (Prueba gratuita de 3 días)<br>"
            yearlyPrice = "Año: $19.99/Año"
            yearlyPriceHtml = yearlyPrice + " (Prueba gratuita de 3 días)<br>"
        }

        // Check network connection
        if (!NetworkProvider.isNetworkEnabled(this)) {
            // With no network, updatePrices is skipped, so the localized fallbacks are never
            // rendered by this activity and the price view keeps whatever the layout gives it.
            Toast.makeText(this, resources.getString(R.string.no_internet_networks), Toast.LENGTH_LONG).show()
        } else {
            // This runs after the localized fallbacks are set, so store prices replace them. Store
            // prices always use English labels such as "Month:", whatever language is selected.
            updatePrices()
        }

        // The static texts and the back button are set up whether or not a network is present.
        setupLocalizedText()
    }

    private fun setupLocalizedText() {
        // A back-arrow tap goes through onBackClicked, which calls onBackPressed on this activity.
        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener { onBackClicked(this, it) }

        val title = findViewById<AppCompatTextView>(R.id.title)
        val items = findViewById<AppCompatTextView>(R.id.items)
        val premiumPrices = findViewById<AppCompatTextView>(R.id.premium_prices)
        val subscriptionOptions = findViewById<AppCompatTextView>(R.id.subscription_options)
        val note = findViewById<AppCompatTextView>(R.id.note)
        val instructions = findViewById<AppCompatTextView>(R.id.instructions)
        val howToUnsubscribeHtml = findViewById<AppCompatTextView>(R.id.howTO_unsubscribe_html)

        // html has no initializer. Every branch of the chain below assigns it exactly once, which
        // Kotlin's definite-assignment check requires before it is read by the version check at
        // the end.
        val html: String

        // Only the hi, fr and es branches replace the title, feature list, headings and terms. The
        // gu branch and the default branch set only html, so those views keep the layout's own
        // text.
        if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "hi") {
            title.text = "वीपीएन सदस्यता योजनाएं"
            premiumPrices.text = "वीपीएन सुरक्षा पूर्ण पहुंच:"
            // Plain TextView text uses \n for line breaks and the ◦ bullet for each feature line.
            items.text = "\n◦ कोई पंजीकरण या लॉगिन की आवश्यकता नहीं है\n◦ वीपीएन से सिंपल वन टैप कनेक्ट\n◦ असीमित पहुंच\n◦ सभी स्थान या वीपीएन सर्वर अनलॉक करें\n◦ सबसे तेज़ वीपीएन सर्वर से कनेक्ट करें"
            subscriptionOptions.text = "\n सदस्यता विकल्प:"
            instructions.text = "सदस्यता की शर्तें:"
            // The terms end with a heading for the unsubscribe section. The steps under that
            // heading go into the separate howTO_unsubscribe_html view, not into this one.
            note.text = "\n• नवीनीकरण: सदस्यता स्वतः नवीनीकृत हो जाती है जब तक कि वर्तमान अवधि के अंत से कम से कम चौबीस घंटे पहले ऑटो-नवीनीकरण बंद न हो जाए।\n• नि: शुल्क परीक्षण अवधि की समाप्ति से चौबीस घंटे के भीतर स्टोर खाते को चलाने के लिए भुगतान किया जाएगा।\n\n• अपनी सदस्यताएँ प्रबंधित करने या ऑटो-नवीनीकरण बंद करने के लिए\n- प्ले स्टोर के लिए जाओ\n- मेनू आइकन पर टैप करें यह स्लाइड मेनू खोल देगा\n- सदस्यता पर टैप करें। आपको यह सुनिश्चित करना होगा कि वर्तमान ईमेल आईडी और सदस्यता ईमेल आईडी जो आपने उपयोग की है जब सदस्यता यह समान होगी।\n- वह सदस्यता टैप करें जिसे आप प्रबंधित करना चाहते हैं।\n- उन विकल्पों का उपयोग करें जिन्हें आप प्रबंधित करना चाहते हैं।\n\n• सक्रिय सदस्यता अवधि के दौरान वर्तमान सदस्यता को रद्द करने की अनुमति नहीं है।\n• यदि आप उस प्रकाशन की सदस्यता खरीदते हैं, तो नि: शुल्क परीक्षण अवधि के किसी भी अप्रयुक्त हिस्से को जब्त कर लिया जाएगा।\n• सदस्यता को उपयोगकर्ता द्वारा प्रबंधित किया जा सकता है और खरीद के बाद उपयोगकर्ता के खाता सेटिंग्स में जाकर ऑटो-नवीनीकरण बंद किया जा सकता है।\n• वीपीएन सिक्योरिटी ऐप ऊपर दी गई शानदार विशेषताओं को जोड़ता है और ऑटो-रिन्यूिंग सब्सक्रिप्शन के माध्यम से उपलब्ध है। आपके प्ले स्टोर खाते के माध्यम से आपके क्रेडिट कार्ड से सदस्यता ली जाएगी। आपकी सदस्यता स्वचालित रूप से नवीनीकृत हो जाएगी जब तक कि आपकी वर्तमान सदस्यता समाप्त होने से कम से कम चौबीस घंटे पहले रद्द न हो जाए, और आप सक्रिय अवधि के दौरान सदस्यता रद्द कर सकते हैं। आप किसी भी समय अपनी सदस्यता का प्रबंधन कर सकते हैं, या तो अपने फोन से अपने खाते को प्ले स्टोर में देखकर, या खरीदने के बाद अपने डिवाइस पर खाता सेटिंग्स।\n\nहमारा पढ़ें:\nगोपनीयता नीति :https://app-site.example/privacy-policy.html\nसेवा की शर्तें : https://app-site.example/terms-of-use.html \nसंपर्क करें: https://support.app-site.example/support/home \n\n\nकैसे सदस्यता समाप्त करें\n\n"
            // The steps use <br> instead of \n because this string goes through Html.fromHtml,
            // where raw newlines are treated as whitespace and collapse.
            html = "अपने Android फोन से<br><br>चरण १: प्ले स्टोर खोलें<br><br>चरण २: यदि आप सही गूगल खाते में साइन इन हैं, तो मेनू टैप करें और जांचें।.<br><br>चरण ३: एक बार जब यह सत्यापित हो जाता है, तो सदस्यता का चयन करें।.<br><br>चरण ४: वह सदस्यता टैप करें जिसे आप प्रबंधित करना चाहते हैं।.<br>यदि आपसे सदस्यता के लिए शुल्क लिया जा रहा है, लेकिन आप इसे अपनी सदस्यता की सूची में नहीं देखते हैं, तो यह गूगल के अलावा किसी अन्य व्यक्ति के माध्यम से बिल किया जा सकता है। यदि आप अभी भी अपनी सदस्यता नहीं देख सकते हैं, तो जानें।.<br><br>चरण ५: अपनी सदस्यता रद्द करने के लिए सदस्यता रद्द करें टैप करें। यदि आप रद्द करते हैं, तो आपकी सदस्यता वर्तमान बिलिंग चक्र के अंत में बंद हो जाएगी।.<br><br>अधिक जानकारी: https://support.google.com/googleplay/answer/7018481?hl=en&ref_topic=1689236"
        }
        else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "gu") {
            html = "તમારા Android ફોનથી<br><br>પગલું ૧: પ્લે સ્ટોર ખોલો<br><br>પગલું ૨: મેનૂને ટેપ કરો અને તપાસો કે શું તમે સાચા ગૂગલ એકાઉન્ટમાં સાઇન ઇન કર્યું છે.<br><br>પગલું ૩: એકવાર તેની ખાતરી થઈ જાય, પછી સબ્સ્ક્રિપ્શન્સ પસંદ કરો.<br><br>પગલું ૪: તમે મેનેજ કરવા માંગો છો તે સબ્સ્ક્રિપ્શનને ટેપ કરો.<br>જો તમને સબ્સ્ક્રિપ્શન માટે ચાર્જ લેવામાં આવી રહ્યો છે, પરંતુ તમે તેને તમારા સબ્સ્ક્રિપ્શન્સની સૂચિમાં જોતા નથી, તો તે ગૂગલ સિવાયના કોઈ બીજા દ્વારા ચૂકવવામાં આવશે. જો તમે હજી પણ તમારું સબ્સ્ક્રિપ્શન જોઈ શકતા નથી તો શું કરવું તે જાણો.<br><br>પગલું ૫: તમારું સબ્સ્ક્રિપ્શન રદ કરવા માટે સબ્સ્ક્રિપ્શન રદ કરો ટેપ કરો. જો તમે રદ કરો છો, તો તમારું સબ્સ્ક્રિપ્શન વર્તમાન બિલિંગ ચક્રના અંતમાં બંધ થશે.<br><br>વધુ મહિતી: https://support.google.com/googleplay/answer/7018481?hl=en&ref_topic=1689236"
        }
        else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "fr")
        {
            title.text = "Plans d'abonnement VPN"
            premiumPrices.text = "Accès complet à la sécurité VPN:"
            items.text = "\n ◦ Aucune inscription ou connexion requise\n◦ Une simple pression Connexion au VPN\n◦ Accès illimité\n◦ Déverrouillez tous les emplacements ou serveurs VPN\n◦ Connectez-vous aux serveurs VPN les plus rapides"
            subscriptionOptions.text = "\n Options d'abonnement:"
            instructions.text = "Conditions d'abonnement:"
            note.text = "\n• Renouvellement: l'abonnement se renouvelle automatiquement à moins que le renouvellement automatique ne soit désactivé au moins 24 heures avant la fin de la période en cours. \n• Le paiement sera facturé sur le compte Play Store dans les 24 heures précédant la fin de la période d'essai gratuite. \n\n • Pour gérer vos abonnements ou désactiver le renouvellement automatique \n- Allez sur Play Store \n- Appuyez sur l'icône du menu, cela ouvrira le menu coulissant \n- Appuyez sur Abonnement. Vous devez vous assurer que l'ID de messagerie actuel et l'ID de messagerie d'abonnement que vous avez utilisés lors de l'abonnement seront identiques. \n - Appuyez sur l'abonnement que vous souhaitez gérer. \n- Utilisez les options que vous souhaitez gérer. \n\n • Aucune annulation de l'abonnement en cours n'est autorisée pendant la période d'abonnement active. \n • Toute partie inutilisée d'une période d'essai gratuite sera perdue si vous achetez un abonnement à cette publication. \n • Les abonnements peuvent être gérés par l'utilisateur et automatiquement -Le renouvellement peut être désactivé en accédant aux paramètres du compte de l'utilisateur après l'achat. \n • L'application VPN Security ajoute les fonctionnalités ci-dessus et est disponible via un abonnement à renouvellement automatique. Les abonnements seront débités de votre carte de crédit via votre compte Play Store. Votre abonnement sera automatiquement renouvelé à moins d'être annulé au moins 24 heures avant la fin de votre abonnement actuel, et vous pouvez annuler un abonnement pendant la période active. Vous pouvez gérer votre abonnement à tout moment, soit en affichant votre compte dans le Play Store à partir de votre téléphone, soit en affichant les paramètres du compte sur votre appareil après l'achat. \n\n Lisez notre: \n Politique de confidentialité: https://app-site.example/privacy-policy.html\nConditions d'utilisation: https://app-site.example/terms-of-use.html\n Contactez-nous: https://support.app-site.example/support/home \n\n\nCOMMENT SE DÉSABONNER?\n\n"
            html = "Depuis votre téléphone Android <br><br> ÉTAPE 1: Ouvrez Play Store <br><br> ÉTAPE 2: Appuyez sur Menu et vérifiez si vous êtes connecté au bon compte Google. <br><br> ÉTAPE 3: Une fois cela vérifié, sélectionnez Abonnements. <br><br> ÉTAPE 4: Appuyez sur l'abonnement que vous souhaitez gérer. <br> Si un abonnement vous est facturé, mais que vous ne le voyez pas dans votre liste des abonnements, il peut être facturé via une personne autre que Google. Découvrez comment procéder si vous ne parvenez toujours pas à consulter votre abonnement. <br> <br> ÉTAPE 5: Appuyez sur Annuler l'abonnement pour annuler votre abonnement. Si vous annulez votre abonnement, votre abonnement s'arrêtera à la fin du cycle de facturation en cours. <br><br> Plus d'informations:https://support.google.com/googleplay/answer/7018481?hl=en&ref_topic=1689236"
        }
        else if (MainApplication.sharedPref.getStringDetail("PREFS_SELECTED_LANGUAGE", "en") == "es")
        {
            title.text = "Planes de suscripción a VPN"
            premiumPrices.text = "Acceso completo a seguridad VPN:"
            items.text = "\n◦ No es necesario registrarse o iniciar sesión\n◦ Conéctese a VPN con un solo toque\n◦ Acceso ilimitado\n◦ Desbloquea todas las ubicaciones o servidores VPN\n◦ Conéctese a los servidores VPN más rápidos"
            subscriptionOptions.text = "\nOpciones de suscripción:"
            instructions.text = "Condiciones de suscripción:"
            note.text = "\n• Renovación: la suscripción se renueva automáticamente a menos que la renovación automática se desactive al menos 24 horas antes del final del período actual.\n• El pago se cargará a la cuenta de Play Store dentro de las 24 horas anteriores al final del período de prueba gratuito.\n\n• Para administrar sus suscripciones o desactivar la renovación automática\n- Ir a Play Store\n- Toque el ícono del menú para abrir el menú deslizante\n- Toque Suscripción. Debe asegurarse de que la identificación de correo electrónico actual y la identificación de correo electrónico de suscripción que haya utilizado cuando la suscripción sean las mismas.\n- Toque la suscripción que desea administrar.\n- Utilice las opciones que desee administrar.\n\n• No se permite la cancelación de la suscripción actual durante el período de suscripción activo. \n• Cualquier parte no utilizada de un período de prueba gratuito se perderá si compra una suscripción a esa publicación.\n• Las suscripciones pueden ser administradas por el usuario y la renovación automática puede desactivarse yendo a la Configuración de la cuenta del usuario después de la compra. \n• La aplicación VPN Security agrega las excelentes funciones anteriores y están disponibles a través de una suscripción de renovación automática. Las suscripciones se cargarán a su tarjeta de crédito a través de su cuenta de Play Store. Su suscripción se renovará automáticamente a menos que se cancele al menos 24 horas antes del final de su suscripción actual, y puede cancelar una suscripción durante el período activo. Puede administrar su suscripción en cualquier momento, ya sea viendo su cuenta en Play Store desde su teléfono o la configuración de la cuenta en su dispositivo después de la compra. \n\n Lea nuestra: \n Política de privacidad: https://app-site.example/privacy-policy.html\nCondiciones de servicio: https://app-site.example/terms-of-use.html\nContáctenos: https://support.app-site.example/support/home \n\n\nCÓMO ANULAR LA SUSCRIPCIÓN?\n\n"
            html = "Desde su teléfono Android <br><br> PASO 1: Abra Play Store <br><br> PASO 2: Toque Menú y verifique si ha iniciado sesión en la cuenta de Google correcta. <br><br> PASO 3 : Una vez verificado, seleccione Suscripciones. <br><br> PASO 4: Toque la suscripción que desea administrar. <br> Si se le cobra por una suscripción, pero no la ve en su lista de suscripciones, es posible que se facture a través de alguien que no sea Google. Obtenga información sobre qué hacer si aún no puede ver su suscripción. la suscripción se detendrá al final del ciclo de facturación actual. <br><br> Más información: https://support.google.com/googleplay/answer/7018481?hl=en&ref_topic=1689236"
        }
        else
        {
            // The English steps are used for "en" and for any stored code the chain does not
            // match.
            html = "From your Android Phone<br><br>STEP 1: Open Play Store<br><br>STEP 2: Tap Menu and check if you’re signed in to the correct Google Account.<br><br>STEP 3: Once that is verified, then select Subscriptions.<br><br>STEP 4: Tap the subscription that you want to manage.<br>If you're being charged for a subscription, but you don't see it in your list of subscriptions, it might be billed through someone other than Google. Learn what to do if you still can’t view your subscription.<br><br>STEP 5: Tap Cancel Subscription to cancel your subscription. If you cancel, your subscription will stop at the end of the current billing cycle.<br><br>More information: https://support.google.com/googleplay/answer/7018481?hl=en&ref_topic=1689236"
        }

        // From API 24 (N), fromHtml takes a flag. FROM_HTML_MODE_LEGACY keeps the older parsing
        // behaviour, so output matches across versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            howToUnsubscribeHtml.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            // Before API 24 only the single-argument overload exists; it was deprecated once the
            // flagged form arrived.
            howToUnsubscribeHtml.text = Html.fromHtml(html)
        }
    }

    /**
     * Forwards the tap to the given activity's onBackPressed. The listener in setupLocalizedText
     * always passes this activity itself.
     */
    private fun onBackClicked(activity: AboutSubscriptionActivity, view: View) {
        activity.onBackPressed()
    }

    private fun updatePrices() {
        // The cast reaches billingManager. In Kotlin a cast with "as" throws ClassCastException if
        // the application object is not a MainApplication.
        val mApplication = application as MainApplication
        // Each entry whose sku matches none of the three ids below leaves the price fields
        // unchanged. If skuDetailsList is empty, the loop body never runs and premium_prices_html
        // is never set here.
        for (skuDetails in mApplication.billingManager.skuDetailsList) {
            // The second character of the trial period (e.g. "P3D") is the trial length
            when (skuDetails.sku) {
                "com.vpn.super.unlimited.proxy.open.free.monthly" -> {
                    // For example, a store price of "$4.99" gives "Month: $4.99/month", which
                    // replaces the localized fallback.
                    monthlyPrice = "Month: ${skuDetails.price}/month"
                    // An empty freeTrialPeriod means no trial, so the plain price is used.
                    // Otherwise, with "P3D", index 1 yields '3' and the result is "Month:
                    // $4.99/month (3" followed by AppConfig.FREE_TRIAL_SUFFIX and ")". Unlike the
                    // fallbacks, these values have no trailing <br>.
                    monthlyPriceHtml = if (skuDetails.freeTrialPeriod != "") "$monthlyPrice (${skuDetails.freeTrialPeriod[1]}${AppConfig.FREE_TRIAL_SUFFIX})"
                    else monthlyPrice
                }
                "com.vpn.super.unlimited.proxy.open.free.weekly" -> {
                    // The weekly plan follows the same pattern as the monthly one: the label comes
                    // from the store's price string and the trial note from index 1 of
                    // freeTrialPeriod.
                    weeklyPrice = "Week: ${skuDetails.price}/week"
                    weeklyPriceHtml = if (skuDetails.freeTrialPeriod != "") "$weeklyPrice (${skuDetails.freeTrialPeriod[1]}${AppConfig.FREE_TRIAL_SUFFIX})"
                    else weeklyPrice
                }
                "com.vpn.super.unlimited.proxy.open.free.yearly" -> {
                    // The yearly plan follows the same pattern, with a "Year:" label and a "/year"
                    // suffix.
                    yearlyPrice = "Year: ${skuDetails.price}/year"
                    yearlyPriceHtml = if (skuDetails.freeTrialPeriod != "") "$yearlyPrice (${skuDetails.freeTrialPeriod[1]}${AppConfig.FREE_TRIAL_SUFFIX})"
                    else yearlyPrice
                }
            }

            // The view is re-rendered on every iteration, so the text left after the loop reflects
            // every matched SKU. The order is always weekly, monthly, yearly, whatever the order
            // of skuDetailsList. A fallback value that still ends in <br> plus the joining <br>
            // shows as an extra blank line.
            val premiumPricesHtml = findViewById<AppCompatTextView>(R.id.premium_prices_html)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // This uses the same API 24 split as setupLocalizedText, applied to the combined
                // price HTML.
                premiumPricesHtml.text = Html.fromHtml("$weeklyPriceHtml<br>$monthlyPriceHtml<br>$yearlyPriceHtml", Html.FROM_HTML_MODE_LEGACY)
            } else {
                premiumPricesHtml.text = Html.fromHtml("$weeklyPriceHtml<br>$monthlyPriceHtml<br>$yearlyPriceHtml")
            }
        }
    }

    /**
     * This holds BaseActivity's fully qualified class name, not this activity's own.
     */
    private val className = BaseActivity::class.java.name
    private var skuList = ArrayList<String>()
    /**
     * The English default price label is used when no localized branch or store price overrides
     * it. "\$" escapes the Kotlin template sign, though a $ before a digit would also stay
     * literal.
     */
    private var monthlyPrice: String = "Month: \$5.99/month"
    /**
     * Properties initialize in declaration order, so monthlyPrice is already set here. The result
     * is "Month: $5.99/month (3 Days Free Trial)<br>".
     */
    private var monthlyPriceHtml: String = "$monthlyPrice (3 Days Free Trial)<br>"
    private var weeklyPrice: String = "Week: \$1.99/week"
    /**
     * The weekly default is built the same way, from weeklyPrice just above: "Week: $1.99/week (3
     * Days Free Trial)<br>".
     */
    private var weeklyPriceHtml: String = "$weeklyPrice (3 Days Free Trial)<br>"
    private var yearlyPrice: String = "Year: \$19.99/year"
    /**
     * The yearly default completes the fallback set that is rendered when the network check fails
     * or no SKU matches.
     */
    private var yearlyPriceHtml: String = "$yearlyPrice (3 Days Free Trial)<br>"
}
