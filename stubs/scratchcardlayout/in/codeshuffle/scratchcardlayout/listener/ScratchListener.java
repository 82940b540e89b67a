// Stand-in for in.codeshuffle:scratchcardlayout (not served): callbacks of a scratch card.
package in.codeshuffle.scratchcardlayout.listener;

import in.codeshuffle.scratchcardlayout.ui.ScratchCardLayout;

public interface ScratchListener {
    void onScratchStarted();

    void onScratchProgress(ScratchCardLayout scratchCardLayout, int atLeastScratchedPercent);

    void onScratchComplete();
}
