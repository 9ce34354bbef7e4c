/*
 * describe turns one view into JSON. During walk, the visitor receives each reached view with its
 * parent's JSON, which lets a caller nest child nodes under that parent.
 */
package app.view.traversal;

import android.view.View;

import org.json.JSONObject;

/**
 * Describes views as JSON and hands their children to a visitor.
 */
public interface ViewWalker {

	JSONObject describe(View view);

	void walk(View view, JSONObject info, ViewVisitor visitor, boolean visitAllChildren);

	/**
	 * Gets each view the walker reaches, with the JSON of its parent.
	 */
	interface ViewVisitor {

		void visit(View view, ViewWalker viewWalker, JSONObject info);
	}
}
