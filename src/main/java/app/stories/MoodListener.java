package app.stories;

public interface MoodListener {
  /**
   * Called once the selected mood icon has been moved to the center.
   * @param mood Tag of the selected mood icon.
   */
  void onMoodSelected(MoodView.MoodTag mood);

  /**
   * Called one second after MoodView's thanks animation ends.
   */
  void onMoodClosed();

  void showMoods();

  void hideMoods();
}
