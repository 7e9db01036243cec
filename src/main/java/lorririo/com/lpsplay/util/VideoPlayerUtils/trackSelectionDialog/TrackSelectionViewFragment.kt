package lorririo.com.lpsplay.util.VideoPlayerUtils.trackSelectionDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.R
import androidx.media3.ui.TrackSelectionView

/**
 * Shows one renderer's tracks and keeps isDisabled and overrides in step with the user's choice,
 * so the owner can read the result from those fields.
 */
@UnstableApi
class TrackSelectionViewFragment : Fragment(), TrackSelectionView.TrackSelectionListener {
    private var trackGroups: List<Tracks.Group>? = null
    private var allowAdaptiveSelections = false
    private var allowMultipleOverrides = false
    private var rendererIndex = 0
    var isDisabled = false
    var overrides: Map<TrackGroup, TrackSelectionOverride>? = null

    init {
        // The instance survives configuration changes, so the state set by init is kept without
        // being written to a Bundle.
        retainInstance = true
    }

    /**
     * Initialize the TrackSelectionViewFragment
     *
     * @param trackGroups A list of [Tracks.Group] to show.
     * @param rendererIndex The index of the renderer the tracks belong to.
     * @param initialIsDisabled Whether the initial state has all tracks disabled.
     * @param initialOverride A map from [TrackGroup] to [TrackSelectionOverride], or null for no overrides.
     * @param allowAdaptiveSelections Whether adaptive selections (consisting of more than one track)
     * can be made.
     * @param allowMultipleOverrides Whether tracks from multiple track groups can be selected.
     */

    fun init(
        trackGroups: List<Tracks.Group>?,
        rendererIndex: Int,
        initialIsDisabled: Boolean,
        initialOverride: Map<TrackGroup, TrackSelectionOverride>?, allowAdaptiveSelections: Boolean,
        allowMultipleOverrides: Boolean
    ) {
        this.trackGroups = trackGroups
        this.rendererIndex = rendererIndex
        isDisabled = initialIsDisabled
        // A null map becomes empty, so the overrides!! assertion in onCreateView holds once init
        // has run.
        this.overrides = initialOverride ?: emptyMap()
        this.allowAdaptiveSelections = allowAdaptiveSelections
        this.allowMultipleOverrides = allowMultipleOverrides
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(R.layout.exo_track_selection_dialog, container, false)

        val trackSelectionView =  rootView.findViewById<TrackSelectionView>(R.id.exo_track_selection_view)
        // Adds an option that disables the whole renderer, which is reported back through
        // isDisabled.
        trackSelectionView.setShowDisableOption(true)
        trackSelectionView.setAllowMultipleOverrides(allowMultipleOverrides)
        trackSelectionView.setAllowAdaptiveSelections(allowAdaptiveSelections)
        // A null comparator leaves the tracks in the order they were given.
        trackSelectionView.init(trackGroups!!, isDisabled, overrides!!, null, this)
        return rootView
    }

    override fun onTrackSelectionChanged(
        isDisabled: Boolean,
        overrides: Map<TrackGroup, TrackSelectionOverride>
    ) {
        this.isDisabled = isDisabled
        this.overrides = overrides
    }
}
