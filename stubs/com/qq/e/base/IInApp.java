// Stand-in for the ad SDK's marker of Activities that show ads inside the app.
package com.qq.e.base;

public interface IInApp {
}
