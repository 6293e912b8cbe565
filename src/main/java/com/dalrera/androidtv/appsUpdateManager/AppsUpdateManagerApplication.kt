package com.dalrera.androidtv.appsUpdateManager

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.coroutineScope
import com.dalrera.android.services.common.api.data.SunConf
import com.dalrera.android.services.tools.DalreraTools
import config.ConfigFactory
import config.XmsInjectorConfig
import deviceinfo.PackageInfoDeviceBuild
import executor.AppExecutors
import org.slf4j.LoggerFactory
import app.network.ProcessUtils
import servicescore.ServicesConfigBuilder
import app.config2.ServicesCoreConfig
import app.env.AppEnvironment
import app.startup.CrashlyticsInitAction
import app.wakeup.WakeUpScheduler
import app.wakeup.WakeUpTrigger

/**
 * Custom [Application] that supports our customizations for this App.
 */
open class AppsUpdateManagerApplication : Application() {
  companion object {
    init {
      LoggerFactory.getLogger(AppsUpdateManagerApplication::class.java)
    }
  }

  /**
   * Lazy accessor for services that are used in application scope.
   */
  private val servicesLazy = lazy { ServicesInitializer.getServices(applicationContext) }


  /**
   * Service Holder that allows to access services that are used at application scope.
   */
  val coreServices
    get() = servicesLazy.value

  internal val coreCallbackLazy = lazy { ServicesInitializer.getCallback(applicationContext) }

  override fun onCreate() {
    super.onCreate()
    // The native library is loaded before any services are created below. loadLibrary throws
    // UnsatisfiedLinkError if the library is missing, which stops application start.
    System.loadLibrary("sqlcipher")
    // Init application settings
    val executors = AppExecutors()
    val xmsInjectorConfig = XmsInjectorConfig()
    val configFactory = ConfigFactory(this, xmsInjectorConfig)
    // Throws IllegalStateException with this message if no application context is available.
    val context = checkNotNull(applicationContext) { "Context should be set" }
    val settings = AppEnvironment(
      context,
      context.resources,
      executors,
      SunConf.Prod,
      configFactory
    )

    PackageInfoDeviceBuild.resetIds(applicationContext)

    // This runs in every process, unlike the inspector setup below. Reading coreServices here is
    // the first access, so the lazy services are built at this point.
    ServicesConfigBuilder()
      .settings(settings)
      .config(ServicesCoreConfig())
      .securityTokenCallback(coreServices.securityTokenCallback.value)
      .callback(coreServices.servicesCoreCallback.value)
      .build()

    if (ProcessUtils.isMainProcess(this)) {
      // Debug inspectors are only installed from the main process
      DalreraTools.newBuilder()
        .dalreraApplicationSettings(settings)
        .enableDebugInspectors()
        .build()
    }

    // Started after the services configuration is built, because it needs the device id provider
    // from coreServices.
    CrashlyticsInitAction.start(this, coreServices.macAddressProvider)

    // The block waits until the process lifecycle reaches CREATED, and is cancelled with the
    // process lifecycle scope.
    ProcessLifecycleOwner.get().lifecycle.coroutineScope.launchWhenCreated {
      coreServices.onProcessCreated()
    }

    // Run the wake-up work once at application start
    WakeUpScheduler.scheduleWakeUp(WakeUpTrigger.WAKE_UP, this)
  }
}
