// Stand-in for the emojicon library: k, the listener told of a click on an emoji.
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public interface k {

	void a(Emojicon emojicon);
}
