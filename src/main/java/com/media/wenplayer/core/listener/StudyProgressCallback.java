/*
 * Callback through which a StudyProgress value is handed to the implementer.
 */
package com.media.wenplayer.core.listener;

import com.media.wenplayer.container.api.StudyProgress;

public interface StudyProgressCallback {

  void getStudyProgress(StudyProgress studyProgress);
}
