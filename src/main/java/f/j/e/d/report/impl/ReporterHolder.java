/*
 * Holds the one shared BuglyReporter, typed as CustomErrorReporter, as an interface constant.
 */
package f.j.e.d.report.impl;

import f.j.e.d.report.api.CustomErrorReporter;

public interface ReporterHolder {

    CustomErrorReporter reporter = new BuglyReporter();
}
