/*
 * Runs the deployment check once right away and emits the Result to the collector, failures
 * included. It then loops, waiting between checks, so a collector sees every attempt in order.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration.Companion.seconds

// Emits each check result and re-checks every 10 seconds until a successful 201 or 404 arrives
suspend fun pollDeployment(activationRepository: ActivationRepository, deploymentState: FlowCollector<Result<Any?>>) {
    var deploymentResult = activationRepository.checkDeployment()
    deploymentState.emit(deploymentResult)
    while (true) {
        val result = deploymentResult.getOrNull()
        // A failure or any other value, for example Success(200), falls to the else branch. The
        // loop ends only here or through cancellation at delay or emit.
        if (deploymentResult.isSuccess && result in listOf(201, 404)) {
            break
        } else {
            delay(10.seconds)
            deploymentResult = activationRepository.checkDeployment()
            deploymentState.emit(deploymentResult)
        }
    }
}
