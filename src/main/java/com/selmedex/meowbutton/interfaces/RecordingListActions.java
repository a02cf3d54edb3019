/*
 * Row actions a recording list can trigger, each receiving the row's position.
 */
package com.selmedex.meowbutton.interfaces;

public interface RecordingListActions {
    void delete(int position);
    void playRecording(int position);
    void reName(int position);
    void share(int position);
}
