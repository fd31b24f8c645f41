// Stand-in for the emojicon library: e, the listener told of a click on the backspace key.
package com.rockerhieu.emojicon;

public interface e {

	void a();
}
