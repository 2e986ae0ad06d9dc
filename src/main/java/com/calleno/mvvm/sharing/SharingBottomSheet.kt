/*
 * Shows a bottom sheet of share targets for a contest, leaderboard or contest entry, and passes
 * caller-set text, a link or an image to the chosen app. The caller sets the public properties
 * before the fragment builds its view: contestType picks the layout in onCreateView, onViewCreated
 * fills texts and the image and adds the expand-on-show listener, and onActivityCreated reveals
 * options for enabled apps and wires their clicks. Every click logs an analytics event first, then
 * builds an intent or an SDK dialog. The image paths wait for Glide to load imageUrl and store a
 * PNG through saveImageToUri before launching.
 */
package com.calleno.mvvm.sharing

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.drawToBitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.calleno.app.R
import com.calleno.mvvm.utils.AppEnabledChecker
import java.io.ByteArrayOutputStream

/**
 * All inputs are plain mutable properties, not arguments, so they must be set on the instance
 * before it is shown. If the system recreates the fragment, they fall back to their defaults.
 */
class SharingBottomSheet : BottomSheetDialogFragment() {

    // 100: leaderboard, 200: contest info, 300: contest entry
    var contestType: Int = 0
    /**
     * Read only by the Facebook feed path as the shared content URL; every other text path sends
     * shareText instead.
     */
    var link: String = ""
    /**
     * Shown in sharingImage for types 100, 200 and 300, and fetched again as a bitmap by the
     * Instagram and Facebook story and feed paths.
     */
    var imageUrl = ""
    var contestName = ""
    /**
     * In logShareEvent, zero means absent for this id and for userId and contestantId, so a zero
     * is left out of the event.
     */
    var contestId: Int = 0
    var userId: Int = 0
    var description = ""
    var contestantName = ""
    var inviterName: String? = ""
    var subtitle: String? = ""
    var contestantId: Int = 0
    /**
     * Message body for SMS, the clipboard, the chooser, WhatsApp, Twitter, LINE and the Facebook
     * quote.
     */
    var shareText = ""
    /**
     * Set in onViewCreated only when an activity is attached; logShareEvent reads it on every
     * click and throws if it was never set.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics
    // the sheet's views (the three layouts share these ids)
    private val sharingContestName: TextView get() = requireView().findViewById<TextView>(R.id.sharingContestName)!!
    /**
     * Each getter looks the view up again through requireView, so it works only while the view
     * exists. The !! turns an id missing from the inflated layout into a NullPointerException.
     */
    private val sharingCopyLink: View get() = requireView().findViewById<View>(R.id.sharingCopyLink)!!
    private val sharingDescription: TextView get() = requireView().findViewById<TextView>(R.id.sharingDescription)!!
    private val sharingFacebookFeed: View get() = requireView().findViewById<View>(R.id.sharingFacebookFeed)!!
    private val sharingFacebookStory: View get() = requireView().findViewById<View>(R.id.sharingFacebookStory)!!
    private val sharingImage: ImageView get() = requireView().findViewById<ImageView>(R.id.sharingImage)!!
    private val sharingInstagramFeed: View get() = requireView().findViewById<View>(R.id.sharingInstagramFeed)!!
    private val sharingInstagramStory: View get() = requireView().findViewById<View>(R.id.sharingInstagramStory)!!
    private val sharingLine: View get() = requireView().findViewById<View>(R.id.sharingLine)!!
    private val sharingMore: View get() = requireView().findViewById<View>(R.id.sharingMore)!!
    private val sharingSheetHeader: View get() = requireView().findViewById<View>(R.id.sharingSheetHeader)!!
    private val sharingSms: View get() = requireView().findViewById<View>(R.id.sharingSms)!!
    private val sharingTwitter: View get() = requireView().findViewById<View>(R.id.sharingTwitter)!!
    private val sharingWhatsapp: View get() = requireView().findViewById<View>(R.id.sharingWhatsapp)!!
    private val sharingInviteText: TextView get() = requireView().findViewById<TextView>(R.id.sharingInviteText)!!
    private val sharingInviterName: TextView get() = requireView().findViewById<TextView>(R.id.sharingInviterName)!!
    private val sharingSubtitle: TextView get() = requireView().findViewById<TextView>(R.id.sharingSubtitle)!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = inflater.inflate(
            when (contestType) {
                // For example, 300 inflates the entry layout, while 200, or an unset 0, falls to
                // the contests layout.
                100 -> R.layout.bottom_sheet_sharing_leaderboard
                300 -> R.layout.bottom_sheet_sharing_entry
                else -> R.layout.bottom_sheet_sharing_contests
            },
            container,
            false
    )

    /**
     * Needs the inflated view, so it is called from onActivityCreated. Each handler logs, shares
     * and then dismisses.
     */
    private fun setupClickListeners() {
        sharingWhatsapp.setOnClickListener { shareWhatsApp(it) }
        sharingInstagramStory.setOnClickListener { shareInstagramStory(it) }
        sharingInstagramFeed.setOnClickListener { shareInstagramFeed(it) }
        sharingFacebookStory.setOnClickListener { shareFacebookStory(it) }
        sharingFacebookFeed.setOnClickListener { shareFacebookFeed(it) }
        sharingTwitter.setOnClickListener { shareTwitter(it) }
        sharingLine.setOnClickListener { shareLine(it) }
        sharingSms.setOnClickListener { shareBySms(it) }
        sharingCopyLink.setOnClickListener { copyLink(it) }
        sharingMore.setOnClickListener { shareMore(it) }
    }

    private fun shareBySms(view: View) {
        logShareEvent("sms")
        val sendIntent = Intent(Intent.ACTION_SENDTO)
        sendIntent.data = Uri.parse("smsto:")
        sendIntent.putExtra("sms_body", shareText)
        // When no app handles smsto:, nothing is launched and the sheet stays open.
        activity?.packageManager?.resolveActivity(sendIntent, 0)?.let {
            activity?.startActivityForResult(sendIntent, 0)
            dismiss()
        }
    }

    /**
     * Copies shareText, not link, then confirms with a short toast.
     */
    private fun copyLink(view: View) {
        logShareEvent("copy_link")
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip = ClipData.newPlainText("label", shareText)
        clipboard?.setPrimaryClip(clip)
        Toast.makeText(activity, getString(R.string.sharing_link_copied), Toast.LENGTH_SHORT).show()
        dismiss()
    }

    private fun shareMore(view: View) {
        logShareEvent("more")
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sendIntent.type = "text/plain"

        // The chooser lets the user pick any app that accepts plain text.
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.sharing_intentChooser_title))
        startActivity(shareIntent)
        dismiss()
    }

    private fun shareWhatsApp(view: View?) {
        logShareEvent("whatsapp")
        dismiss()
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        sendIntent.type = "text/plain"
        val shareIntent = Intent.createChooser(sendIntent, null)
        sendIntent.setPackage("com.whatsapp")
        startActivity(shareIntent)
    }

    private fun shareInstagramStory(view: View?) {
        logShareEvent("insta_story")
        // The loaded bitmap only signals that imageUrl is ready. The story image is the sheet
        // header, repainted with the brand tint and then rendered to a bitmap.
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {}

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        sharingSheetHeader.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.brandOrange10opacity, null))
                        // If the media store refuses the image, the callback returns early and
                        // nothing is launched.
                        val backgroundUri = saveImageToUri(activity!!, sharingSheetHeader.drawToBitmap()) ?: return

                        val intent = Intent("com.instagram.share.ADD_TO_STORY")
                        intent.putExtra("source_application", "com.voxora.app")
                        // The flag and the explicit grant below both give Instagram read access to
                        // the gallery URI it has to open.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.type = "image/png"
                        intent.putExtra("interactive_asset_uri", backgroundUri)
                        // ARGB hex strings for the gradient behind the interactive sticker.
                        intent.putExtra("top_background_color", "#80FF711A")
                        intent.putExtra("bottom_background_color", "#000000")

                        activity!!.grantUriPermission("com.instagram.android", backgroundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        // Launches and dismisses only when an installed app handles the story
                        // action.
                        activity!!.packageManager.resolveActivity(intent, 0)?.let {
                            activity!!.startActivityForResult(intent, 0)
                            dismiss()
                        }
                    }
                })
    }

    private fun shareInstagramFeed(view: View?) {
        logShareEvent("insta_feed")
        Glide.with(this).asBitmap().load(imageUrl).into(object : CustomTarget<Bitmap>() {
            override fun onLoadCleared(placeholder: Drawable?) {

            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val intent = Intent(Intent.ACTION_SEND).setType("image/png")

                // Entries (300) share the rendered header; other types share the downloaded image
                // as is.
                val backgroundUri = if (contestType == 300) {
                    sharingSheetHeader.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.brandOrange10opacity, null))
                    saveImageToUri(activity!!, sharingSheetHeader.drawToBitmap()) ?: return
                } else saveImageToUri(activity!!, resource) ?: return

                intent.setPackage("com.instagram.android")
                intent.putExtra(Intent.EXTRA_STREAM, backgroundUri)
                activity!!.grantUriPermission("com.instagram.android", backgroundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                activity!!.packageManager.resolveActivity(intent, 0)?.let {
                    // The intent carries only the image stream, so the text and a fixed
                    // promotional line go to the clipboard. A long toast tells the user it is
                    // there.
                    val clipboard = activity!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText("label", "$shareText\n\nDownload Voxora app, and sing now! #Voxora")
                    clipboard?.setPrimaryClip(clip)
                    Toast.makeText(activity!!, getString(R.string.sharing_instafeed_content_on_clipboard), Toast.LENGTH_LONG).show()
                    activity!!.startActivityForResult(intent, 0)
                    dismiss()
                }
            }
        })
    }

    private fun shareFacebookStory(view: View?) {
        logShareEvent("fb_story")
        Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Same choice as the Instagram feed: 300 renders the tinted header, other
                        // types save the downloaded bitmap.
                        val backgroundUri = if (contestType == 300) {
                            sharingSheetHeader.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.brandOrange10opacity, null))
                            saveImageToUri(activity!!, sharingSheetHeader.drawToBitmap()) ?: return
                        } else saveImageToUri(activity!!, resource) ?: return
                        val intent = Intent("com.facebook.stories.ADD_TO_STORY")
                        intent.type = "image/png"
                        // Identifies this app to the Facebook stories action through the app id
                        // string resource.
                        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", getString(R.string.facebook_app_id))
                        intent.putExtra("interactive_asset_uri", backgroundUri)

                        intent.putExtra("top_background_color", "#80FF711A")
                        intent.putExtra("bottom_background_color", "#000000")

                        // Grants the Facebook app read access to the saved image URI before the
                        // launch.
                        activity!!.grantUriPermission("com.facebook.katana", backgroundUri, Intent.FLAG_GRANT_READ_URI_PERMISSION)

                        activity!!.packageManager.resolveActivity(intent, 0)?.let {
                            activity!!.startActivityForResult(intent, 0)
                            dismiss()
                        }
                    }
                })
    }

    private fun shareFacebookFeed(view: View?) {
        logShareEvent("fb_feed")
        // Shares a link preview through the Facebook SDK dialog rather than an intent. It sends no
        // image, only link, shareText as the quote and a fixed hashtag.
        val content = ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(link))
                .setQuote(shareText)
                .setShareHashtag(ShareHashtag.Builder().setHashtag("#Voxora").build())
                .build()
        ShareDialog.show(this, content)
        dismiss()
    }

    private fun shareTwitter(view: View?) {
        logShareEvent("twitter")
        // Sends shareText straight to one package, with no chooser in between.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.setPackage("com.twitter.android")
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(intent)
        dismiss()
    }

    private fun shareLine(view: View?) {
        logShareEvent("line")
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // Same as the Twitter path, aimed at the LINE package.
        intent.setPackage("jp.naver.line.android")
        intent.putExtra(Intent.EXTRA_TEXT, shareText)
        startActivity(intent)
        dismiss()
    }

    /**
     * This only ever turns options on. An option whose app is not enabled keeps the visibility its
     * layout gives it; for example, without LINE, sharingLine is left untouched. SMS, copy link
     * and more are shown unconditionally.
     */
    private fun updateShareOptionsVisibility() {
        if (AppEnabledChecker.isAppEnabled("com.whatsapp", activity?.packageManager)) {
            sharingWhatsapp.visibility = View.VISIBLE
        }

        if (AppEnabledChecker.isAppEnabled("com.instagram.android", activity?.packageManager)) {
            sharingInstagramStory.visibility = View.VISIBLE
            sharingInstagramFeed.visibility = View.VISIBLE
        }

        if (AppEnabledChecker.isAppEnabled("com.facebook.katana", activity?.packageManager)) {
            sharingFacebookStory.visibility = View.VISIBLE
            sharingFacebookFeed.visibility = View.VISIBLE
        }

        if (AppEnabledChecker.isAppEnabled("com.twitter.android", activity?.packageManager)) {
            sharingTwitter.visibility = View.VISIBLE
        }

        if (AppEnabledChecker.isAppEnabled("jp.naver.line.android", activity?.packageManager)) {
            sharingLine.visibility = View.VISIBLE
        }

        sharingSms.visibility = View.VISIBLE
        sharingCopyLink.visibility = View.VISIBLE
        sharingMore.visibility = View.VISIBLE
    }

    /**
     * Runs after onViewCreated, so the views the getters look up already exist here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        updateShareOptionsVisibility()
        setupClickListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let { firebaseAnalytics = FirebaseAnalytics.getInstance(it.applicationContext) }

        // For a type with no branch, such as 0, the contests layout keeps its own texts and image.
        when (contestType) {
            200 -> {
                Glide.with(this).load(imageUrl).into(sharingImage)
                sharingContestName.text = contestName
                sharingDescription.text = description
            }
            100 -> {
                Glide.with(this).load(imageUrl).into(sharingImage)
                sharingInviterName.text = inviterName
                // The inviter's name sits in its own TextView, and this sentence reads after it.
                sharingInviteText.text = "invites you to join \"$contestName\" contest."
            }
            300 -> {
                Glide.with(this).load(imageUrl).into(sharingImage)
                sharingInviterName.text = inviterName
                sharingSubtitle.text = subtitle
                sharingInviteText.text = "invites you to join \"$contestName\" contest."
            }
        }

        // The sheet container exists only once the dialog is shown, so expansion waits for the
        // show callback.
        dialog?.setOnShowListener { expandBottomSheet(it) }
    }

    /**
     * Builds one event per click. For example, userId 0, contestId 42 and an empty contestantName
     * give contest_name, contest_id "42" and sharing_channel, with user_id and contestant_name
     * left out.
     */
    private fun logShareEvent(sharingChannel: String) {
        val parameters = Bundle()
        if (userId != 0) parameters.putString("user_id", userId.toString())
        parameters.putString("contest_name", contestName)
        if (contestId != 0) parameters.putString("contest_id", contestId.toString())
        if (contestantId != 0) parameters.putString("contestant_id", contestantId.toString())
        if (contestantName.isNotEmpty()) parameters.putString("contestant_name", contestantName)
        parameters.putString("sharing_channel", sharingChannel)
        // Throws if firebaseAnalytics was never set, that is, if no activity was attached in
        // onViewCreated.
        firebaseAnalytics.logEvent("sharing_channel_selected", parameters)
    }


    private fun expandBottomSheet(dialogInterface: DialogInterface) {
        // design_bottom_sheet is the Material dialog's container. Its behavior is forced to
        // STATE_EXPANDED so the whole sheet shows at once, not just its peek height.
        val bottomSheet = (dialogInterface as BottomSheetDialog)
                .findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    // null when the media store could not take the picture
    fun saveImageToUri(inContext: Context, inImage: Bitmap): Uri? {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Marks the bitmap as possibly holding transparent pixels before it is encoded.
        inImage.setHasAlpha(true)
        inImage.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream)
        // Each call inserts a new image titled sharingImage into the shared gallery. It returns
        // the content URI string, or null if the insert fails.
        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "sharingImage", null)
        // The null result is passed on; callers return without launching when the save fails.
        return path?.let { Uri.parse(it) }
    }
}
