/*
 * Carries an interrupted flag, volatile so writes show across threads.
 */
package app.sheet;

public class InterruptMonitor {
    public volatile boolean interrupted;
}
