// Stand-in for ShareSDK: Platform, a share target known by its name.
package cn.sharesdk.framework;

public abstract class Platform {

	public abstract String getName();

	@Override
	public String toString() {
		return getName();
	}
}
