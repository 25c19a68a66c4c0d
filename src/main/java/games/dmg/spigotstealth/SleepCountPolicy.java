package games.dmg.spigotstealth;

/** Whether concealed players take part in the sleeping-players count. */
enum SleepCountPolicy {
  COUNT, IGNORE;

  /** Ignoring them (the default) keeps the count from giving away a concealed player. */
  boolean ignoresConcealed() {
    return this == IGNORE;
  }
}
