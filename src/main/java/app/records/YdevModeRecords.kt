/*
 * Gathers the app, device and network details with the service and manual logs.
 */
package app.records

data class YdevModeRecords(
    val application: ApplicationLog?,
    val device: DeviceLog?,
    val network: NetworkLog?,
    val servicesHistory: List<ServiceLog>,
    val manualLogs: List<ManualLog>
)
