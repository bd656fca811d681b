/*
 * Declares how an activity exposes its own Dagger object graph.
 */
package com.seltetor.dstvguide.app.activity;

import dagger.ObjectGraph;

public interface InjectableActvity {
	public ObjectGraph getActivityGraph();
}
