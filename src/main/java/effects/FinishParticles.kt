package effects

import app.particle.ParticleManager

/** Ends a fill effect: the manager stops counting as active and leaves the shared list. */
fun finishParticles(manager: ParticleManager) {
    manager.active = false
    ParticleManager.particles.remove(manager)
}
