// Stand-in for the ad SDK's marker interface IBase (the SDK is not part of this build): marks an ad screen.
package com.qq.e.base;

public interface IBase {
}
