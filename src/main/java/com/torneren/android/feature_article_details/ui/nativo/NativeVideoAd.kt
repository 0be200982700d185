/*
 * Supplies the views the Nativo SDK uses to show a video ad. getLayout names the layout resource,
 * and bindViews stores the view it receives as the ad container. bindViews also looks up the
 * texture view, preview image, play, restart and mute buttons, labels, progress bar, sponsored
 * indicator and ad-choices icon inside that view. Every non-null getter returns one of those
 * fields, so bindViews must run first. Dates are formatted through HtvDateUtils. Sponsorship is
 * shown by making the indicator visible. All playback and fullscreen callbacks are empty.
 */
package com.torneren.android.feature_article_details.ui.nativo

import android.content.Context
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.torneren.android.app.utils.HtvDateUtils
import com.torneren.android.feature_article_details.R
import java.util.Date
import net.nativo.sdk.ntvadtype.video.NtvVideoAdInterface
import net.nativo.sdk.ntvadtype.video.VideoPlaybackError

class NativeVideoAd : NtvVideoAdInterface {

    /**
     * Holds the texture view's container inside the bound view, not the bound view itself;
     * getRootView returns this field.
     */
    private lateinit var layout: View
    private lateinit var titleLabel: TextView
    private lateinit var textureView: TextureView
    private lateinit var previewImage: ImageView
    private lateinit var playButton: ImageView
    private lateinit var restartButton: ImageView
    private lateinit var muteIV: ImageView
    private lateinit var nativoVideoPreviewTextTV: TextView
    private lateinit var authorLabel: TextView
    private lateinit var sponsoredIndicator: View
    private lateinit var progressBar: ProgressBar
    private lateinit var adChoicesIV: ImageView
    /**
     * Holds the whole view passed to bindViews, which getAdContainerView returns as is.
     */
    private lateinit var adContainerView: View

    override fun getDateLabel(): TextView? {
        return null
    }

    override fun getLayout(context: Context): Int {
        return R.layout.nativo_video_ad
    }

    override fun getAdContainerView(): View {
        return adContainerView
    }

    override fun getRootView(): View {
        return layout
    }

    override fun bindViews(v: View) {
        // Stored before the lookups so that the container refers to the outer view while layout
        // refers to an inner child.
        adContainerView = v
        layout = v.findViewById(R.id.nativoVideoTextureView_container)
        textureView = v.findViewById(R.id.nativoVideoTextureView)
        previewImage = v.findViewById(R.id.nativoVideoPreviewIV)
        nativoVideoPreviewTextTV = v.findViewById(R.id.nativoVideoPreviewTextTV)
        playButton = v.findViewById(R.id.nativoVideoPlayIV)
        restartButton = v.findViewById(R.id.nativoVideoRestartIV)
        titleLabel = v.findViewById(R.id.nativoVideoTitle)
        authorLabel = v.findViewById(R.id.nativoVideoAuthorNameTV)
        sponsoredIndicator = v.findViewById(R.id.nativoVideoSponsoredIndicator)
        progressBar = v.findViewById(R.id.nativoVideoTextureView_progress_bar)
        muteIV = v.findViewById(R.id.nativoVideoMuteIV)
        adChoicesIV = v.findViewById(R.id.nativoVideoAdChoicesIV)
    }

    override fun getAuthorImageView(): ImageView? {
        return null
    }

    override fun getAdChoicesImageView(): ImageView {
        return adChoicesIV
    }

    override fun getTextureView(): TextureView {
        return textureView
    }

    override fun getPreviewImage(): ImageView {
        return previewImage
    }

    override fun getPlayButton(): ImageView {
        return playButton
    }

    override fun getRestartButton(): ImageView {
        return restartButton
    }

    override fun getMuteIndicator(): ImageView {
        return muteIV
    }

    override fun getTitleLabel(): TextView {
        return titleLabel
    }

    override fun getAuthorLabel(): TextView {
        return authorLabel
    }

    override fun getPreviewTextLabel(): TextView {
        return nativoVideoPreviewTextTV
    }

    override fun displaySponsoredIndicators(isSponsored: Boolean) {
        // Only ever sets the indicator visible; passing false leaves whatever visibility the
        // layout or an earlier call gave it.
        if (isSponsored) sponsoredIndicator.visibility = View.VISIBLE
    }

    override fun formatDate(date: Date): String? {
        // Delegates to HtvDateUtils with a null second argument, so the text format is whatever
        // that helper produces for it.
        return HtvDateUtils.getMonthDayYearDate(date, null)
    }

    override fun getProgressBar(): ProgressBar {
        return progressBar
    }

    /**
     * No playback or fullscreen event changes any view here; the bound views change only through
     * the SDK's own use of them.
     */
    override fun onVideoPlaybackCompleted() {}

    override fun onVideoPlaybackError(err: VideoPlaybackError?) {}

    override fun onVideoPlay() {}

    override fun onVideoPause() {}

    override fun onVideoEnteredFullscreen() {}

    override fun onVideoExitedFullscreen() {}
}
