/*
 * Six mutable Long fields with no logic; each stays null until it is assigned.
 */
package app.data;

public final class TimingRecord {
  public Long startTime;
  public Long endTime;
  public Long durationMs;
  public Long count;
  public Long minValue;
  public Long maxValue;
}
