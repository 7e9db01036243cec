/*
 * Builds the track picker up front in create and only makes its views later, in onCreateView.
 * create walks the selector's mapped renderers and keeps each of video, audio or text type that
 * has groups both in the mapping and among the player's groups. Each kept renderer gets a tab
 * fragment seeded with its current disabled flag and overrides. Three collections, filled together
 * in one loop, link a pager position to a renderer index, a track type and that fragment. The OK
 * handler made in create reads every tab back into one setParameters call, and any dismissal then
 * reaches the listener given to create.
 */
package lorririo.com.lpsplay.util.VideoPlayerUtils.trackSelectionDialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.media3.common.C
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.TrackSelectionDialogBinding

/**
 * Dialog with one tab per video, audio and text renderer of a DefaultTrackSelector, each a
 * TrackSelectionViewFragment over the player's track groups of that type. OK writes the choices
 * to the selector's parameters; Cancel leaves them as they were.
 */
@UnstableApi
class TrackSelectionDialog : DialogFragment() {
    // Keyed by renderer index
    private val tabFragments = SparseArray<TrackSelectionViewFragment>()
    /**
     * Parallel to tabTrackTypes: entry i of both lists describes pager position i. The two lists
     * must only be appended together.
     */
    private val tabRendererIndices = ArrayList<Int>()
    private val tabTrackTypes = ArrayList<Int>()
    /**
     * Both callbacks are set only by create. On an instance built any other way they stay null, so
     * OK just dismisses and dismissal notifies no one.
     */
    private var onOkClick: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    init {
        // The instance survives configuration changes, so the state set by init is kept.
        retainInstance = true
    }

    companion object {
        /**
         * True if the selector maps tracks to at least one video, audio or text renderer.
         */
        fun willHaveContent(trackSelector: DefaultTrackSelector): Boolean {
            // With no mapped track info yet, there is nothing to show, so the answer is false
            // rather than an error.
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo ?: return false
            // True as soon as one renderer index passes showTabForRenderer. This is the same test
            // create uses before it also looks at the player's groups.
            return (0 until mappedTrackInfo.rendererCount).any { showTabForRenderer(mappedTrackInfo, it) }
        }

        /**
         * @param trackGroups The player's current track groups (Player.currentTracks.groups).
         * @param onDismiss Called whenever the dialog is dismissed.
         */
        fun create(
            trackSelector: DefaultTrackSelector,
            trackGroups: List<Tracks.Group>?,
            onDismiss: () -> Unit
        ): TrackSelectionDialog {
            val dialog = TrackSelectionDialog()
            val mappedTrackInfo = trackSelector.currentMappedTrackInfo
            val parameters = trackSelector.parameters
            if (mappedTrackInfo != null) {
                // Renderers are visited in index order, so tabs appear in that order; for example,
                // video at 0 and audio at 1 give tabs Video, Audio.
                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                    if (!showTabForRenderer(mappedTrackInfo, rendererIndex)) continue
                    val trackType = mappedTrackInfo.getRendererType(rendererIndex)
                    // Only the player groups whose type matches this renderer go to its tab. A
                    // null trackGroups list counts as empty, so no renderer gets a tab then.
                    val groups = trackGroups?.filter { it.type == trackType } ?: emptyList()
                    // A renderer can pass showTabForRenderer and still get no tab here when the
                    // player has no group of its type. So willHaveContent may be true while the
                    // dialog ends up with zero tabs.
                    if (groups.isEmpty()) continue
                    val tabFragment = TrackSelectionViewFragment()
                    // The tab starts from the selector's current state: the renderer's disabled
                    // flag and all present overrides. Adaptive choices are allowed, but only one
                    // override per tab.
                    tabFragment.init(
                        groups, rendererIndex, parameters.getRendererDisabled(rendererIndex),
                        parameters.overrides, /* allowAdaptiveSelections= */ true,
                        /* allowMultipleOverrides= */ false
                    )
                    // The same renderer index is written to all three collections in this order.
                    // That keeps FragmentAdapter's position lookups aligned with the fragment map.
                    dialog.tabFragments.put(rendererIndex, tabFragment)
                    dialog.tabRendererIndices.add(rendererIndex)
                    dialog.tabTrackTypes.add(trackType)
                }
            }
            // Starts from the selector's existing parameters, so settings not touched by any tab
            // are kept as they were.
            dialog.onOkClick = {
                val builder = trackSelector.buildUponParameters()
                for (i in dialog.tabRendererIndices.indices) {
                    val rendererIndex = dialog.tabRendererIndices[i]
                    val trackType = dialog.tabTrackTypes[i]
                    // A tab with no fragment reads as enabled, through getIsDisabled's false
                    // fallback.
                    builder.setRendererDisabled(rendererIndex, dialog.getIsDisabled(rendererIndex))
                    // Every override of this track type is removed first. A group the user has set
                    // back to default therefore loses its old override instead of keeping it.
                    builder.clearOverridesOfType(trackType)
                    // Only overrides whose group type matches the tab are added back. Any other
                    // entries in the tab's map are ignored.
                    dialog.getOverrides(rendererIndex).values
                        .filter { it.type == trackType }
                        .forEach { builder.addOverride(it) }
                }
                trackSelector.setParameters(builder)
            }
            // Runs for every way the dialog closes, because onDismiss below invokes it.
            dialog.onDismissListener = onDismiss
            return dialog
        }

        private fun showTabForRenderer(mappedTrackInfo: MappedTrackInfo, rendererIndex: Int): Boolean {
            // A renderer with no mapped track groups never gets a tab, whatever its type.
            if (mappedTrackInfo.getTrackGroups(rendererIndex).length == 0) return false
            return when (mappedTrackInfo.getRendererType(rendererIndex)) {
                C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT -> true
                else -> false
            }
        }
    }

    private fun getIsDisabled(rendererIndex: Int): Boolean {
        // With no fragment for the index, the renderer counts as not disabled.
        return tabFragments.get(rendererIndex)?.isDisabled ?: false
    }

    private fun getOverrides(rendererIndex: Int): Map<TrackGroup, TrackSelectionOverride> {
        // With no fragment for the index, the result is an empty map, so OK adds no overrides for
        // it.
        return tabFragments.get(rendererIndex)?.overrides ?: emptyMap()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // AppCompatDialog, not AlertDialog, so that this fragment owns the view the tabs live in.
        val dialog = AppCompatDialog(requireActivity(), R.style.TrackSelectionDialogThemeOverlay)
        dialog.setTitle(R.string.track_selection_title)
        return dialog
    }

    /**
     * OK, Cancel, back and an outside tap all end here. After OK, the parameters are already
     * written when the listener runs.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TrackSelectionDialogBinding.inflate(inflater, container, false)
        // Uses the child fragment manager because the tab fragments are nested inside this dialog
        // fragment.
        binding.trackSelectionDialogViewPager.adapter = FragmentAdapter(childFragmentManager)
        binding.trackSelectionDialogTabLayout.setupWithViewPager(binding.trackSelectionDialogViewPager)
        // The tab strip only shows with two or more tabs. One tab shows its page alone, and zero
        // tabs leave an empty pager.
        binding.trackSelectionDialogTabLayout.visibility = if (tabFragments.size() > 1) View.VISIBLE else View.GONE
        binding.trackSelectionDialogCancelButton.setOnClickListener { dismiss() }
        // Parameters are applied before dismiss(), so the dismissal listener sees the new
        // selection.
        binding.trackSelectionDialogOkButton.setOnClickListener {
            onOkClick?.invoke()
            dismiss()
        }
        return binding.root
    }

    /**
     * Only the visible tab's fragment is resumed; the others stay merely started.
     */
    private inner class FragmentAdapter(fragmentManager: FragmentManager) :
        FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            // Maps a pager position to a renderer index, then to its fragment. For example,
            // position 1 with indices [0, 2] gives the fragment of renderer 2.
            return tabFragments.get(tabRendererIndices[position])
        }

        override fun getCount(): Int {
            return tabRendererIndices.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Any type other than video or audio is labelled "Text". With showTabForRenderer's
            // filter, that leaves only the text type.
            return when (tabTrackTypes[position]) {
                C.TRACK_TYPE_VIDEO -> "Video"
                C.TRACK_TYPE_AUDIO -> "Audio"
                else -> "Text"
            }
        }
    }
}
